package com.brametro.melon.net.v4x.response;

public class AllMenuEditLogRes extends ResponseV4Res {
	private static final long serialVersionUID = 199707472945503538L;

	/** 결과 */
	public RESPONSE response;
	
	/**
	 * Unlike the other RESPONSE types here, this one does not extend ResponseBase.
	 */
	public static class RESPONSE {
		public String luMenuInfo; // 변경 후 메뉴정보
		public String ckMenuInfo; // 변경 후 메뉴체크정보, (0:N, 1:Y).
		public String logFlagYn; // 등록로그존재유무
		public String uptMenuInfo; // 변경된 메뉴정보
	}
}
