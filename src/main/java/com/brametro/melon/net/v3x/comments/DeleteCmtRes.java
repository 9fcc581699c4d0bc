/*
 * Response model for deleting a comment. Its nested result carries only the deleted comment's
 * sequence number, -1 when unset, and both levels print through ToStringUtil.
 */
package com.brametro.melon.net.v3x.comments;

import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;

/**
 * 댓글 삭제 응답 모델 클래스
 *
 *
 */
public class DeleteCmtRes extends CmtBaseRes {
    private static final long serialVersionUID = 4136270255231702592L;

    /**
     * Null until assigned, so check it before reading cmtseq.
     */
    public result result = null;


    public static class result implements Serializable {
        private static final long serialVersionUID = -8007526049093521572L;

        public int cmtseq = -1;	        // 댓글 순번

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
