package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * 음원 존재 여부 조회 API
 * 
 */
public class CheckProductSrcFlagRes extends ResponseV4Res {
	private static final long serialVersionUID = 8769165870389278381L;

	public RESPONSE response;

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = 3591291791552517963L;

		/**
		 * A primitive, so if the field is never set it reads false, the same as no downloadable
		 * source among the requested prodIds.
		 */
		public boolean hasSrc; // Request parameter의 prodIds에 있는 정보 중 한 건이라도 음원 다운로드 가능 시 true
	}
}
