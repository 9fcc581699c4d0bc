/*
 * Reply to deleting the profile image. The nested RESPONSE returns myPageImg and myPageImgOrg,
 * both marked as initial values.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * 프로필 이미지 삭제
 * 
 */
public class DeleteUserImgRes extends ResponseV4Res {
	private static final long serialVersionUID = -2708632886925840054L;

	public RESPONSE response;

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = -844262498684430134L;
		
		public String myPageImg; // 초기값
		public String myPageImgOrg; // 초기값
	}
}
