/*
 * Carries the result of setting an album grade: a RESPONSE with two string figures, participation
 * share and weighted average score.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class AlbumSetGradeRes extends ResponseV4Res {
    private static final long serialVersionUID = -854445662636942720L;
    /** 결과 */
    public RESPONSE response = null;

    public AlbumSetGradeRes() {
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);

    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 5232658817433613946L;
        /**
         * Both fields start null rather than empty, unlike many string fields in sibling
         * responses, so check before use.
         */
        public String ptcPnmPrco;		//점유율 ( 참여자 수 )
        public String totAvrgScore;       //가중 평균

    }
}
