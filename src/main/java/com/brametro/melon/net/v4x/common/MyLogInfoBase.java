/*
 * Holds one record as public, mostly String fields plus a list of nested artist entries, all
 * assigned directly by callers and carried through Java serialization; toString hands the whole
 * object to ToStringUtil.
 */
package com.brametro.melon.net.v4x.common;

import java.io.Serializable;
import java.util.ArrayList;

public class MyLogInfoBase implements Serializable {
    /**
     * A fixed serialVersionUID lets stored instances still deserialize after recompiling, provided
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 4472984403808302040L;

    /**
     * Inherits its fields from ArtistsInfoBase, adds isAdult, and carries its own
     * serialVersionUID.
     */
    public static class ARTISTLIST extends ArtistsInfoBase {
        private static final long serialVersionUID = 6769365490333074494L;

        public String isAdult;
    }

    public String actCount;
    public String actDpType;
    public String actText;
    public String actTitle;
    public String actType;
    public String actTypeCode;
    public String actUserFlag;
    public String actUserImgPath;
    public String actUserKey;
    public String actUserName;
    public String adultGrade;
    public String artistId;
    public String artistImg;
    public String artistName;
    /**
     * The constructor leaves this null, so readers must handle a missing list.
     */
    public ArrayList<ARTISTLIST> artistlist;
    public String cateCode;
    public String cateName;
    public String chnlSeq;
    public String chnlType;
    public String cmtCount;
    public String cmtSeq;
    public String cmtText;
    public String contsId;
    public String contsImg;
    public String contsOrgImg;
    public String contsTitle;
    public String contsTypeCode;
    public String currData;
    public String dateStr;
    public String friendImg;
    public String friendKey;
    public String friendNickName;
    public String friendOriginCode;
    public String giftNo;
    public String isAdult;
    /**
     * The only boolean field, so it defaults to false rather than null.
     */
    public boolean isFan;
    public String likeCount;
    public String linkType;
    public String linkUrl;
    public String memberImg;
    public String memberKey;
    public String memberNickName;
    public String ownerMemberKey;
    public String ownerNickName;
    public String parentCmtSeq;
    public String powerDjDesc;
    public String powerDjTitle;
    public String prevData;
    public String temper;
    public String termStr;
    public String tocImg;
    public String tocListScheme;
    public String tocListUrl;
    public String tocSeq;
    public String tocText;
    public String topicScheme;
    public String topicSeq;
    public String topicUrl;
    public String weekStr;

    public MyLogInfoBase() {
        super();
        // actTitle alone starts as an empty string; every other reference field stays null until
        // set.
        actTitle = "";
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
