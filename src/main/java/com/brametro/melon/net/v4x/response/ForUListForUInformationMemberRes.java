/*
 * Reply whose body adds four string fields to ResponseBase, all starting null. The year fields are
 * strings, so any numeric comparison must parse them first.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;

public class ForUListForUInformationMemberRes extends ResponseV4Res {
    private static final long serialVersionUID = 5484041841084873869L;

    public static class Response extends ResponseBase {
        private static final long serialVersionUID = 5066757808239414321L;

        public String birthYear;
        public String genderFlg;
        public String maxYear;
        public String minYear;
    }

    public Response response = null;

}
