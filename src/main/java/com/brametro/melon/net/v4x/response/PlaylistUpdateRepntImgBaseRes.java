package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;

/**
 * 내플리 대표이미지 변경 API 의 기본 응답 클래스<br>
 * 실제 사용 할 때는 public static class RESPONSE 를 override 해서 사용.
 */
public class PlaylistUpdateRepntImgBaseRes extends ResponseV4Res {
	private static final long serialVersionUID = -6171428400290330320L;

	/**
	 * Null until assigned; check it before reading sleepTime or repntImg.
	 */
	public PlaylistUpdateRepntImgBaseRes.RESPONSE response = null;
	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = 5961715139648028216L;
		public int sleepTime;
		public String repntImg;	 // 내플리 대표이미지
    }
}
