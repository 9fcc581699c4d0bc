/*
 * Response model for deleting a reply to a comment. Its nested result holds the deleted entry's
 * sequence number and its parent comment's sequence number, and both levels print their fields
 * through ToStringUtil.
 */
package com.brametro.melon.net.v3x.comments;

import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;

/**
 * 대댓글 삭제 응답 MODEL 클래스
 *
 *
 */
public class DeleteAdcmtRes extends CmtBaseRes {
    private static final long serialVersionUID = 3548811002079172871L;

    /**
     * Null until assigned, so check it before reading either sequence number.
     */
    public result result = null;

    public static class result implements Serializable {
        private static final long serialVersionUID = -9213731622060837196L;

        /**
         * -1 marks a sequence number that was never set.
         */
        public int cmtseq = -1;	        // 댓글 순번

        public int parntcmtseq = -1;	// 부모 댓글 순번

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
