/*
 * Serializable timeline entry: string fields for content and post data, two optional nested links,
 * and three like and pick flags, all given starting values by the constructor.
 */
package com.brametro.melon.net.v4x.common;

import java.io.Serializable;

/**
 * 타임라인 정보
 *
 */
public class TimeLineInfoBase implements Serializable {
    private static final long serialVersionUID = 6842153631571475478L;

    public String tLineSeq;
    public String tLineType;
    public String tLineDate;
    public String contsImg;
    public String postImg;
    public String postEditImg;
    public String contsId;
    public String contsTypeCode;
    public String title;
    public String desc;
    public String addInfo;
    /**
     * Counts are held as strings and start as "", so they must be parsed, with the empty case
     * handled, before any arithmetic.
     */
    public String likeCnt;
    public String validCmtCnt;
    public String topicType;
    public String secondImg;
    /**
     * link and link2 are the only reference fields left null by the constructor; every caller has
     * to null-check them.
     */
    public TimeLineInfoBase.LINK link;
    public TimeLineInfoBase.LINK link2;
    public String chnlSeq;
    public String bbsChannelSeq;
    public boolean bIsLike;
    public boolean bIsLikeSync;
    public boolean bIsPick;

    /**
     * LINK adds nothing to LinkInfoBase except its own serialVersionUID and a toString that
     * delegates to ToStringUtil.
     */
    public static class LINK extends LinkInfoBase {
        private static final long serialVersionUID = -5056072809253639690L;

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }

    /**
     * Every string field starts as "", so only the two links can be null right after construction;
     * the booleans are set false, matching Java's default.
     */
    public TimeLineInfoBase() {
        this.tLineSeq = "";
        this.tLineType = "";
        this.tLineDate = "";
        this.contsImg = "";
        this.postImg = "";
        this.postEditImg = "";
        this.contsId = "";
        this.contsTypeCode = "";
        this.title = "";
        this.desc = "";
        this.addInfo = "";
        this.likeCnt = "";
        this.validCmtCnt = "";
        this.topicType = "";
        this.secondImg = "";
        this.link = null;
        this.link2 = null;
        this.chnlSeq = "";
        this.bbsChannelSeq = "";
        this.bIsLike = false;
        this.bIsLikeSync = false;
        this.bIsPick = false;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
