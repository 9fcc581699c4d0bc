package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.MyLogInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class MyLogListRes extends ResponseV4Res {
    private static final long serialVersionUID = -2708632886925840054L;
    public RESPONSE response;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -844262498684430134L;
        /**
         * Paging flag; startKey below carries the sort value to query with, e.g. 20160414122020.
         */
        public boolean hasMore;
        public String startKey;         // 조회시 필요한 값으로 조회하려는 년/월 정보를 세팅하면 됨 - 정렬값 - 예) 20160414122020
        public boolean contentsMsg;     // Y N 활동로그 컨텐츠 출력여부
        public String schMonthCode;     // 현재 조회월 (yyyymm 형식) 연월이 없는 활동로그에서는 내려오지 않음 - 조회기준 연월
        /**
         * Year groups, each holding its own months; foldYn decides whether a group starts folded.
         */
        public ArrayList<SCHTYPELIST> schTypeList;
        public ArrayList<MyLogListRes.RESPONSE.CONTENTLIST> contentList;

        public static class CONTENTLIST extends MyLogInfoBase {
            private static final long serialVersionUID = 772566800002169906L;
        }

        public static class SCHTYPELIST implements Serializable {
            private static final long serialVersionUID = -7744147404361965141L;
            public String yearName; //  년도
            public String foldYn;   // Y N N 또는 빈값이면 펼쳐진 상태, Y 일때는 접혀진상태
            /**
             * Months listed under this year entry.
             */
            public ArrayList<MONTHS> months;

            public static class MONTHS implements Serializable {
                private static final long serialVersionUID = 7428250041958816283L;
                public String monthName;
                public String schMonthCode;
            }
        }
    }
}
