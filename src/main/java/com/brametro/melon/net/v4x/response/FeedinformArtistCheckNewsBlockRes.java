/*
 * Carries a list of artists, each extending ArtistsInfoBase with one blockYn string. Unlike the
 * paged block list, it has no menu id, paging key or more-flag.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ArtistsInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

/**
 * 차단한 아티스트 리스트
 *
 */
public class FeedinformArtistCheckNewsBlockRes extends ResponseV4Res {
    private static final long serialVersionUID = 3245133873020951000L;

    /**
     * Not initialized, so it stays null until set, and the same holds for artistList.
     */
    public Response response;

    public static class Response extends ResponseBase {
        private static final long serialVersionUID = -8426604553585030808L;

        public ArrayList<ARTISTLIST> artistList;

        public static class ARTISTLIST extends ArtistsInfoBase {
            private static final long serialVersionUID = -3609212600238466493L;

            // artistList는 ArtistsInfoBase 으로 처리
            public String blockYn; // 피드 차단여부 all : 전체 차단, indiv : 개별차단, none : 차단여부 없음
        }

        /**
         * Covers only the nested Response; the outer class does not override toString.
         */
        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }

    }

}
