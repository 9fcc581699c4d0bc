package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * 
 * 카카오 프로필 뮤직 곡 ID 조회 
 */
public class CheckKakaoProfileMusicRes extends ResponseV4Res {
	private static final long serialVersionUID = 8695713233358936268L;

	public RESPONSE response = null;

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = -7335641102329137961L;
		
		/**
		 * statusCode is a text code from "0" to "5", so compare it as a string; by the codes
		 * listed, "2" is the one shown on the profile.
		 */
		public String statusCode; // 상태 코드 / 0: 초기 상태 1: 카카오 테스트 중 2: 테스트 완료 - 카카오 프로필에 노출 3: 초기화 - 카카오 프로필에 미노출 4: 카카오 프로필 블라인드 처리 5: 카카오 주간차트 블라인드 처리
		public String songId;     // 노래Id
	}
}
