/*
 * Holds a recommended song list: recommendList entries built on the shared recommended-song
 * fields, plus a hasMore flag. The class neither implements ResponseAdapter nor overrides hasMore.
 * Callers therefore read response.hasMore and response.recommendList directly and must first check
 * response for null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.RecmdSongInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

/**
 * 추천곡 리스트
 */
public class RecmdSongListRes extends ResponseV4Res {
    private static final long serialVersionUID = 3491112330206558261L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 3591291791552517963L;

        public boolean hasMore;
        public ArrayList<RecmdSongListRes.RESPONSE.RECOMMENDLIST> recommendList;

        public static class RECOMMENDLIST extends RecmdSongInfoBase {
            private static final long serialVersionUID = 3790423994732944836L;
        }
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
