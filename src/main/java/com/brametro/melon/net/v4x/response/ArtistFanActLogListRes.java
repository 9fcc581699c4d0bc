/*
 * Models a paged feed of fan activity entries for an artist and exposes it to list code through
 * ResponseAdapter. Each CONTENTS entry holds shared fields (titles, images, counts, member info,
 * date) plus one reference for each content kind: talk, song, album, video, photo, playlist and
 * now-playing. Every map type extends MapBase, which adds service-availability and artist fields
 * on top of BannerBase, so artist data is read the same way whatever the kind. getItems, hasMore
 * and getMenuId all read the one response field and fall back to null, false and the empty string
 * when it is absent.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ArtistsInfoBase;
import com.brametro.melon.net.v4x.common.BannerBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class ArtistFanActLogListRes extends ResponseV4Res implements ResponseAdapter<ArtistFanActLogListRes.RESPONSE.CONTENTS> {
    private static final long serialVersionUID = 1964885929099597272L;

    public RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -2595914305635058794L;

        /**
         * Three booleans are declared on one line, and only hasMore is read in this class, by
         * hasMore().
         */
        public boolean hasMore, startKey, contentsMsg;
        /**
         * Left null unless it is filled, and getItems passes it through unchanged, so a missing
         * list reaches callers as null rather than as an empty list.
         */
        public ArrayList<CONTENTS> contents = null;

        public static class CONTENTS implements Serializable {
            private static final long serialVersionUID = -2900768451701216797L;

            public String contsTitle;
            public String contsTypeCode; // 상세항목코드(01/02/03)
            public String landingUrl;
            public String memberImg;
            public String contsImg;
            public String contsOrgImg; // VD일때 원본이미지
            public String actTypeCode;
            public String actDpType;
            /**
             * actCnt, likeCnt and cmtCnt are strings, so any arithmetic on them needs parsing
             * first.
             */
            public String actCnt;
            public String likeCnt;
            public String cmtCnt;
            public String memberNickName;
            public String memberKey;
            public String contsId;
            public String dateStr;
            public String actTitle;
            /**
             * Every map field starts null; aztalkMap says so explicitly and the others get the
             * same value by default.
             */
            public AZTALKMAP aztalkMap = null;
            public SONGMAP songMap;
            public ALBUMMAP albumMap;
            /**
             * Named mvMAP, unlike the camel-case names of its siblings, so code reading the video
             * map must use this exact name.
             */
            public MVMAP mvMAP;
            public PHOTOMAP photoMap;
            public PLAYLISTMAP playlistMap;
            public NOWPLAYINGMAP nowPlayingMap;
        }
    }

    /**
     * Shared base for all seven map types below, each of which inherits these three strings and
     * artistList along with whatever BannerBase supplies.
     */
    public static class MapBase extends BannerBase {
        private static final long serialVersionUID = -308313296467708922L;
        public String svcAvailFlg;
        public String artistIdBasket;
        public String artistNameBasket;

        /**
         * Null unless it is filled; its elements are the local ARTISTLIST subtype of
         * ArtistsInfoBase.
         */
        public ArrayList<ArtistFanActLogListRes.ARTISTLIST> artistList = null;
    }

    public static class SONGMAP extends MapBase {
        private static final long serialVersionUID = -7919721154597768582L;

        public String songId;
        public String songName;
        public String albumImgPath;
        public String songSvcInfo;
    }

    public static class AZTALKMAP extends MapBase {
        private static final long serialVersionUID = 3615146808869967477L;

        public String chnlSeq;
        public String topicSeq;
        public String topicCont;
        public String contsMainImagePath;
    }

    public static class ALBUMMAP extends MapBase {
        private static final long serialVersionUID = 5263111612746728013L;

        public String albumId;
        public String albumName;
        public String albumImgPath;
        public String issueDate;
    }

    public static class PHOTOMAP extends MapBase {
        private static final long serialVersionUID = 5263111612746728013L;

        public String photoId;
        public String photoName;
        public String photoTAG;
        public String photoDesc;
        public String issueDate;
        public String imgPath;
    }

    /**
     * Besides the playlist sequence and title, it holds four album image paths plus a
     * representative path and a thumbnail path, each as a separate string.
     */
    public static class PLAYLISTMAP extends MapBase {
        private static final long serialVersionUID = 157074220387124364L;

        public String plylstSeq;
        public String plylstTitle;
        public String songCnt;

        public String artistId;
        public String artistName;

        public String repntImgPath;
        public String albumImg1Path;
        public String albumImg2Path;
        public String albumImg3Path;
        public String albumImg4Path;
        public String thumbImgPath;
    }

    public static class MVMAP extends MapBase {
        private static final long serialVersionUID = 157074220387124364L;

        public String mvId;
        public String mvTitle;
        public String playTime;
        public String mv169ImgPath;
        public String mvIssueDate;
        public String mvAdultFlg;
    }

    public static class NOWPLAYINGMAP extends MapBase {
        private static final long serialVersionUID = 3615146808869967477L;

        public String nowPlaySeq;

        public String sellyRicsFirst;
        public String sellyRicsSecond;
        public String introCont;
        public String songId;
        public String songName;
        public String artistId;
        public String albumId;
        public String albumImgPath;
        public String songSvcInfo;

    }

    public static class ARTISTLIST extends ArtistsInfoBase {
        private static final long serialVersionUID = -3070579450167968230L;
    }

    @Override
    public Collection<RESPONSE.CONTENTS> getItems() {
        // Returns null, not an empty collection, when either the response or its contents list is
        // missing.
        return response != null ? response.contents : null;
    }

    @Override
    public String getMenuId() {
        return (response != null) ? response.menuId : "";

    }

    @Override
    public boolean hasMore() {
        return (response != null) ? response.hasMore : false;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

}
