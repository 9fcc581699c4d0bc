/*
 * Carries two counts in a nested Response, both typed as String rather than int, so any reader
 * must parse them and cope with a missing value.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class DriveLeftMenuCntRes extends ResponseV4Res {
    private static final long serialVersionUID = -6498814667632705119L;

    /**
     * Null until assigned, and nothing in this class guards access to it.
     */
    public Response response;

    public static class Response extends ResponseBase {
        private static final long serialVersionUID = -9000969490998798054L;

        public String plyLstCnt; // 플레이리스트 갯수
        public String radioCnt; // 뮤직레이다오 등록된 그룹 갯수

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }
}
