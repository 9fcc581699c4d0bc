/*
 * Models one response as a tree of plain public fields: the outer object holds a RESPONSE plus a
 * logging string, and RESPONSE holds one nullable list or object per content section, with a
 * nested type per section. Through ResponseAdapter it reports no items and no further page, and it
 * passes on the menu id from RESPONSE, so callers read content straight from the typed fields.
 * getRealChart bundles the chart time string and the chart list into a read-only view. Many of the
 * nested types override toString to delegate to ToStringUtil.toStringFields.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.AlbumInfoBase;
import com.brametro.melon.net.v4x.common.BroadcastInfoBase;
import com.brametro.melon.net.v4x.common.DjPlayListInfoBase;
import com.brametro.melon.net.v4x.common.LinkInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class MusicRes extends ResponseV4Res implements ResponseAdapter<Void> {    
    /**
     * Fixed explicitly so the serialized form does not depend on a computed default; changing it
     * makes previously serialized MusicRes data fail to deserialize.
     */
    private static final long serialVersionUID = 7391410000421085937L;
    
    /**
     * Always returns null: this response exposes no flat item collection through ResponseAdapter,
     * so callers needing content read the typed lists on response instead.
     */
    @Override
    public Collection<Void> getItems() {
        return null;
    }

    @Override
    public String getMenuId() {
        // Defaults to an empty string so a missing response yields "" rather than a
        // NullPointerException; with a response present the result is whatever response.menuId
        // holds, which may itself be null.
        String menuId = "";
        if(response != null)
            menuId = response.menuId;
        return menuId;
    }
    
    /**
     * Always false: the response reports no further page.
     */
    @Override
    public boolean hasMore() {
        return false;
    }
    
    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    /**
     * Payload object; every section field is public and may be null, so readers check each one
     * before use.
     */
    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -7046364732733955714L;
        
        /**
         * Has no initializer, so it stays null until assigned; it pairs with realChartList and is
         * read back through getRealChart.
         */
        public String realChartTimeStr;
        /**
         * Explicit null initializers here and below match Java's default for object fields; a
         * section that is never assigned stays null, not an empty list.
         */
        public ArrayList<REALCHARTLIST> realChartList = null;
        public ArrayList<TRENDKEYWORDLIST> trendKeywordList = null;
        public ArrayList<GNRLIST> genreList = null; 
        public ArrayList<NEWALBUMLIST> newAlbumList;
        public SPECIAL1 special1 = null; 
        public ArrayList<EXPERTPICKLIST> expertPickList = null;
        public ArrayList<STARDJLIST> starDJList = null;       
        public ArrayList<SERVICELINKLIST> serviceLinkList = null;
        public ArrayList<MELONDJLIST> melonDJList = null;
        public SPECIAL2 special2 = null;
        public ArrayList<BROADSONGLIST> broadSongList = null;
        public THEME1 theme1;
        public THEME2 theme2;

        /**
         * Creates a fresh RealChartInfo on each call, capturing the two fields' current
         * references; reassigning realChartList afterwards does not change an earlier view, but
         * adding to the same list object does show through it.
         */
        public RealChartInfo getRealChart() {
            return new RealChartInfo(realChartTimeStr, realChartList);
        }
        
        /**
         * Non-static inner class with a private constructor, so instances can be created only by
         * code inside MusicRes, here getRealChart; it offers getters and no setters.
         */
        public class RealChartInfo {
            private String realChartTimeStr;
            private ArrayList<REALCHARTLIST> realChartList;

            private RealChartInfo(String realChartTimeStr, ArrayList<REALCHARTLIST> realChartList) {
                this.realChartTimeStr = realChartTimeStr;
                this.realChartList = realChartList;
            }

            /**
             * Returns the time string captured at construction, null when realChartTimeStr was
             * never set.
             */
            public String getUpdateTime() {
                return realChartTimeStr;
            }

            /**
             * Hands back the same list reference, not a copy, so changes made through it also
             * reach RESPONSE.realChartList.
             */
            public ArrayList<REALCHARTLIST> getChart() {
                return realChartList;
            }
        }

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }

        /**
         * Ranks and gap are kept as strings, so numeric comparison needs parsing first: as text
         * "10" sorts before "9".
         */
        public static class REALCHARTLIST extends SongInfoBase {
            private static final long serialVersionUID = -1078004953030039466L;
            
            public String currentRank;
            public String pastRank;
            public String rankType;
            public String rankGap;
        }
        
        /**
         * Same field set as MusicTrendKeywordRes.RESPONSE.TrendKeyword minus artistName and
         * artistId; the two are separate types, so one cannot be assigned to the other.
         */
        public static class TRENDKEYWORDLIST implements Serializable {
            private static final long serialVersionUID = 8116108334335752972L;
            
            public String currentRank;
            public String keyWord;
            public String contsId;
            public String rankType;
            public String rankGap;
            public String contsTypeCode;
            
            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }
        
        public static class GNRLIST implements Serializable {
            private static final long serialVersionUID = -892411385970986132L;
            
            public String gnrCode;
            public String gnrName;
            public String gnrImg;
            public String guiType;
            /**
             * Primitive boolean, so it reads false when never set, unlike the String fields beside
             * it, which read null.
             */
            public boolean isDtlGnr;
            
            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }

        /**
         * Shared shape for SPECIAL1 and SPECIAL2: one header and a contents list, each possibly
         * null.
         */
        public static class SPECIAL implements Serializable {
            private static final long serialVersionUID = 4886572671326503582L;
            
            public HEADER header;
            public ArrayList<CONTENTS> contents;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }
        
        /**
         * Used as SPECIAL.header, so the same shape appears under both special1 and special2.
         */
        public static class HEADER extends LinkInfoBase {
            private static final long serialVersionUID = 7016094457021779689L;
            
            public String title;
            public String contentTypeCode;
            public String contentId;
            public String title1;
            public String title2;
            
            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }
        
        /**
         * Element type of SPECIAL.contents; it names its type field contsTypeCode where HEADER
         * uses contentTypeCode, so code copying between the two must map the names.
         */
        public static class CONTENTS extends LinkInfoBase {
            private static final long serialVersionUID = 4886572331326503582L;
            
            public String title1;
            public String title2;
            public String imgUrl;
            public String contentId;
            public String contsTypeCode;
            
            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }
        
        /**
         * A DjPlayListInfoBase entry that also nests its own song list; songList may be null, and
         * its elements are SONGLIST rows.
         */
        public static class EXPERTPICKLIST extends DjPlayListInfoBase {
            private static final long serialVersionUID = -6455164311796341310L;
            
            public ArrayList<SONGLIST> songList;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }

        /**
         * Adds nothing but its serialVersionUID to SongInfoBase and serves as the element type of
         * EXPERTPICKLIST.songList.
         */
        public static class SONGLIST extends SongInfoBase {
            private static final long serialVersionUID = 3381603703660689001L;
        }

        /**
         * Adds nothing but its serialVersionUID to AlbumInfoBase and serves as the element type of
         * newAlbumList.
         */
        public static class NEWALBUMLIST extends AlbumInfoBase {
            private static final long serialVersionUID = -912235996566143998L;
        }

        /**
         * SPECIAL1 and SPECIAL2 each add only a serialVersionUID, so special1 and special2 have
         * identical fields and differ only by type; toString comes from SPECIAL.
         */
        public static class SPECIAL1 extends SPECIAL {
            private static final long serialVersionUID = -8686450174482158139L;
        }

        public static class SPECIAL2 extends SPECIAL {
            private static final long serialVersionUID = 212303295409989562L;
        }

        public static class THEME1 implements Serializable {
            private static final long serialVersionUID = -7564035807863641976L;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }

        public static class THEME2 implements Serializable {
            private static final long serialVersionUID = 4512026021550806920L;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }

        /**
         * Extends no base class and identifies its channel through the chnlType, chnlSSeq and
         * chnlLSeq strings.
         */
        public static class STARDJLIST implements Serializable {
            private static final long serialVersionUID = -4518369998017136572L;
            
            public String chnlType;
            public String chnlSSeq;
            public String chnlLSeq;
            public String imgUrl;
            public String title1;
            public String title2;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }
        
        /**
         * LinkInfoBase plus a single title string.
         */
        public static class SERVICELINKLIST extends LinkInfoBase {
            private static final long serialVersionUID = 1366787938540077333L;
            
            public String title;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }
        
        /**
         * DJ playlist entry with a type string and a nested, possibly null, list of thumbnail
         * entries.
         */
        public static class MELONDJLIST extends DjPlayListInfoBase {   
            private static final long serialVersionUID = -4518369998017136572L;
            
            public String playListType;
            public ArrayList<THUMBLIST> thumbLists = null;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
            
            /**
             * Static nested inside MELONDJLIST, so it is referenced as MELONDJLIST.THUMBLIST and
             * needs no enclosing instance.
             */
            public static class THUMBLIST implements Serializable { 
                private static final long serialVersionUID = -5933213800836686472L;
                
                public String thumbImg;
                
                @Override
                public String toString() {
                    return ToStringUtil.toStringFields(this);
                }
            }
        }
        
        /**
         * Declared without static, so each instance holds a hidden reference to an enclosing
         * RESPONSE and can only be created through one, e.g. response.new BROADSONGLIST(); seq
         * defaults to an empty string.
         */
        public class BROADSONGLIST extends BroadcastInfoBase { 
            private static final long serialVersionUID = -3585663381657288499L;
            
            public String seq = "";
        }
        
        /**
         * LinkInfoBase header with title, content identifiers, an image URL and a primitive
         * isLanding flag that reads false when unset.
         */
        public static class ThemeHeader extends LinkInfoBase {
            private static final long serialVersionUID = 7016094457021779689L;
            
            public String title;
            public String contentTypeCode;
            public String contentId;
            public String imgUrl;
            public boolean isLanding;
            
            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }
        
        /**
         * Row type carrying up to three title strings plus an image URL and content identifiers,
         * on top of LinkInfoBase.
         */
        public static class ThemeList extends LinkInfoBase {
            private static final long serialVersionUID = -4006372031001951504L;
            
            public String title1;
            public String title2;
            public String imgUrl;
            public String contentId;
            public String contentTypeCode;
            public String title3;
            
            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }
    }
    
    /**
     * Null until assigned; getMenuId guards against that, while direct readers must check it
     * themselves.
     */
    public RESPONSE response;    
    /**
     * Sits at the top level beside response rather than inside RESPONSE, and stays null unless
     * assigned.
     */
    public String logging;
}
