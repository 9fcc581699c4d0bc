package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

public class AlbumInformBookletRes extends ResponseV4Res {
    private static final long serialVersionUID = 2436469963311516421L;

    /** 결과 */
    public RESPONSE response = null;

    public AlbumInformBookletRes() {
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);

    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 7059546179951791112L;

        public String albumId = "";                          // 앨범ID
        /**
         * This list reuses the booklet item type from AlbumInformDtlRes, so changing that nested
         * class changes how this list is read.
         */
        public ArrayList<AlbumInformDtlRes.RESPONSE.BOOKLETIMGLIST> bookletimglist = null; // 앨범 booklet 이미지 리스트
    }
}
