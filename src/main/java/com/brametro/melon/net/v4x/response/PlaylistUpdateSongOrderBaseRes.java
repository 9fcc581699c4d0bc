package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;

/**
 * 내플리 곡 순서 변경 API 의 기본 응답 클래스<br>
 * 실제 사용 할 때는 public static class RESPONSE 를 override 해서 사용.
 */
public class PlaylistUpdateSongOrderBaseRes extends ResponseV4Res {
	private static final long serialVersionUID = -3876079056410489051L;

	public PlaylistUpdateSongOrderBaseRes.RESPONSE response = null;
	/**
	 * Declares no fields of its own, so only inherited ResponseBase members can carry data.
	 */
	public static class RESPONSE extends ResponseBase {}
}
