package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * 방송 평점 등록
 */
public class ProgramSetGradeRes extends ResponseV4Res	{
	private static final long serialVersionUID = -854445662636942720L;
	public ProgramSetGradeRes.RESPONSE response = null;

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = 5232658817433613946L;
		public String totAvrgScore; // 나의 평점 참여 정보
		/**
		 * Spelled differently from ptCpnMprco in ProgramDetailInformBasicRes; keep each name as
		 * its own response uses it.
		 */
		public String ptcPnmPrco; // 나의 평점 참여 정보 (보너스 멜론)
     }

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
}
