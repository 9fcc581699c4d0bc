package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;

/**
 * 
 * DJ - 신청하기 
 */
public class DjApplyInsertRes extends ResponseV4Res {
	private static final long serialVersionUID = 8084746330597112804L;

	public RESPONSE response = null;

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = -4946226249685155122L;
		
		/**
		 * action tells insert from update; every field defaults to an empty string, so a missing
		 * value never reads as null.
		 */
		public String action = ""; // [신청완료] insert_process/ [수정완료] update_process
		public String message = ""; // [신청완료] 들려주고 싶은 곡, 노래를 선별하고 앨범을 제작해주세요. 관리자 승인 후 자동 전송됩니다./ [수정완료] 제출하신 내용이 수정되었습니다.
		public String option = ""; // success (성공)
	}	
}
