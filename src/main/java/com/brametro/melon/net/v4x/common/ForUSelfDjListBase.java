/*
 * Carries a response's text list, where each entry is tagged with a result kind (recommendation or
 * history) and a row kind (common, title, bottom, empty or margin). The bulk setters retag every
 * entry already in textlist as common rows of one result kind, while the static factories build
 * blank marker rows with fixed tags.
 */
package com.brametro.melon.net.v4x.common;

import java.io.Serializable;
import java.util.ArrayList;

public class ForUSelfDjListBase extends ResponseBase {
    
    private static final long serialVersionUID = 1850207952871834180L;
    
    public static final int RESTYPE_RECOM = 0;
    public static final int RESTYPE_HISTORY = 1;
    
    public static final int ITEMTYPE_COMMON = 0;
    public static final int ITEMTYPE_TITLE = 1;
    public static final int ITEMTYPE_BOTTOM = 2;
    public static final int ITEMTYPE_EMPTY = 3;
    public static final int ITEMTYPE_MARGIN = 4;
    
    public String nolisttext = "";

    /**
     * Starts null; both bulk setters iterate it directly, so calling either before it is assigned
     * throws NullPointerException.
     */
    public ArrayList<TEXTLIST> textlist = null;

    public static class TEXTLIST implements Serializable {

        private static final long serialVersionUID = 4054260399055595421L;
    
        public String text = "";
        public String textseq = ""; 
        public String date = "";
        
        // one of RESTYPE_* and one of ITEMTYPE_*
        public int restype = RESTYPE_RECOM;     
        public int itemtype = ITEMTYPE_COMMON;  

        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }
    
    /**
     * Both tags are reset, so any title, bottom, empty or margin rows already in the list become
     * common rows too.
     */
    public void setTextListRecomType() {
        for(TEXTLIST listItem : textlist) {
            listItem.restype = RESTYPE_RECOM;
            listItem.itemtype = ITEMTYPE_COMMON;
        }
    }

    public void setTextListHistoryType() {
        for(TEXTLIST listItem : textlist) {
            listItem.restype = RESTYPE_HISTORY;
            listItem.itemtype = ITEMTYPE_COMMON;
        }
    }

    /**
     * Factory rows keep empty text, textseq and date; only their two tags differ.
     */
    public static TEXTLIST createHistoryTitle() {
        TEXTLIST listItem = new TEXTLIST();
        listItem.restype = ForUSelfDjListBase.RESTYPE_HISTORY;
        listItem.itemtype = ITEMTYPE_TITLE;
        return listItem;
    }

    public static TEXTLIST createHistoryBottom() {
        TEXTLIST listItem = new TEXTLIST();
        listItem.restype = ForUSelfDjListBase.RESTYPE_HISTORY;
        listItem.itemtype = ITEMTYPE_BOTTOM;
        return listItem;
    }

    public static TEXTLIST createHistoryEmpty() {
        TEXTLIST listItem = new TEXTLIST();
        listItem.restype = ForUSelfDjListBase.RESTYPE_HISTORY;
        listItem.itemtype = ITEMTYPE_EMPTY;
        return listItem;
    }

    /**
     * This is the only factory producing a recommendation row; the other three produce history
     * rows.
     */
    public static TEXTLIST createRecomMargin() {
        TEXTLIST listItem = new TEXTLIST();
        listItem.restype = ForUSelfDjListBase.RESTYPE_RECOM;
        listItem.itemtype = ITEMTYPE_MARGIN;
        return listItem;
    }
    
    
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

}
