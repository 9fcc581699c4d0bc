/*
 * Holds a recommendation reply made of four separate sections. These are a custom music block with
 * a seed count, nickname and song list; a situation block; a related-song theme block with its own
 * song list; and a self-DJ keyword. The class is not a list reply: it implements ResponseAdapter
 * with Void, so getItems always returns null, hasMore always returns false, and only getMenuId
 * reads the body. The body and each section build their text through ToStringUtil.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 추천 곡 리스트
 */
public class ListMusicForURecmRes extends ResponseV4Res implements ResponseAdapter<Void> {
    private static final long serialVersionUID = 6255343008337677003L;

    /**
     * Has no initializer, so it is null until set, and getMenuId checks for that.
     */
    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -7046364732733955714L;
        /**
         * All four sections default to null and any of them may be absent, so check each one
         * before use.
         */
        public CUSTMUSIC custMusic;
        public INOW iNow;
        public RELATESONG relateSong;
        public SELFDJ selfDj;

        /**
         * Serves as the element type of the song lists in both custMusic and relateSong, so both
         * lists share one type.
         */
        public static class SONGLIST implements Serializable {
        }

        public static class SELFDJ implements Serializable {
            private static final long serialVersionUID = 7123167077728562079L;
            public String selfDjKeyword; //셀프DJ 키워드

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }

        public static class INOW implements Serializable {
            private static final long serialVersionUID = 7515798206271314328L;
            public String situName;
            public String situNameSub;
            public String situSeq;
            public String sSpecName;
            public String sSpecNameSub;
            public String sSpecSeq;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }

        public static class CUSTMUSIC implements Serializable {
            private static final long serialVersionUID = -1187206246946164105L;
            public String seedNumber; //seed몇곡인지
            public String memberNickName; //닉네임
            /**
             * A Y/N flag kept as a string, so compare it against "Y" rather than expecting a
             * boolean.
             */
            public String fmltSetStatus; //찜설정여부(Y/N)
            public ArrayList<SONGLIST> songList = null;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }

        public static class RELATESONG implements Serializable {
            private static final long serialVersionUID = -888472307999041020L;
            public String contsId; //시드 콘츠 아이디
            public String contsName; //시드곡이름
            public String contsTypeCode; //시드곡 code
            public String title; //연관 테마명
            public String prefix; //연관 테마 prefix
            public String subfix; //연관 테마 subfix
            /**
             * Unlike the custMusic list, this one has no initializer, but it is null by default
             * all the same.
             */
            public ArrayList<SONGLIST> songList;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }

    }

    /**
     * Always null whatever the body holds, because the recommendation sections are not exposed as
     * a paged item list.
     */
    @Override
    public Collection<Void> getItems() {
        return null;
    }

    /**
     * Always false, so a pager stops after this single reply.
     */
    @Override
    public boolean hasMore() {
        return false;
    }

    /**
     * Returns an empty string when the body is missing, and otherwise returns menuId unchanged.
     */
    @Override
    public String getMenuId() {
        return response != null ? response.menuId : "";
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

}
