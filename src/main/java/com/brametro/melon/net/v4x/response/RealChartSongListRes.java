/*
 * Holds a real-time chart response. The payload has rankHour and rankDay strings plus chartList
 * entries that add rankType, rankGap, pastRank and curRank to the shared recommended-song fields.
 * None of these fields has a default, so any that are unset stay null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.RecmdSongInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

/**
 * 실시간 차트 정보 요청
 */
public class RealChartSongListRes extends ResponseV4Res {
    private static final long serialVersionUID = 5775719784996049097L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 3027119242109025896L;

        public String rankHour;
        public String rankDay;
        public ArrayList<CHARTLIST> chartList;

        public static class CHARTLIST extends RecmdSongInfoBase {
            private static final long serialVersionUID = 1247968238767191640L;

            public String rankType;
            public String rankGap;
            public String pastRank;
            public String curRank;
        }
    }

    /**
     * Unlike most responses in this package, this returns null rather than an empty string when
     * response is absent.
     */
    @Override
    public String getMenuId() {
        return response != null ? response.menuId : null;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

}
