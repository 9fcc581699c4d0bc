/*
 * Carries extra information for a thank-you message: artist details, the message image, text and
 * type, and a list of added contents. getMenuId reads menuId from response and returns "" when
 * response is null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 고마움 메시지 추가 정보 조회
 */
public class ThankYouMessageInformMsgRes extends ResponseV4Res {
	private static final long serialVersionUID = -5772580239153159478L;

	public RESPONSE response;

	public static class RESPONSE extends ResponseBase{

		private static final long serialVersionUID = 9044296869369450760L;

		/**
		 * No field in this class has an initializer, so each one is null when absent, never "".
		 */
		public String artistImg;
		public String artistId;
		public String artistName;
		public String adultgrade;

		public String thanksMsgImg;
		public String thanksMsgText;
		public String thanksmsgtype;
		public ArrayList<ADDCONTENTSLIST> addContentsList;

		public static class SENDERLIST implements Serializable{
			private static final long serialVersionUID = 3925658508232567066L;

			public String senderImgUrl;
			public String senderEventType;
			public String senderId;
			public String senderContentsType;
			public String senderName;
			public boolean isFan;
			public String linkUrl;
			public String linkType;
			public String scheme;

			@Override
			public String toString() {
				return ToStringUtil.toStringFields(this);
			}
		}

		/**
		 * Declares no data fields; it defines only its serialVersionUID and a toString override.
		 */
		public static class ADDCONTENTSLIST implements Serializable {
			private static final long serialVersionUID = -8643966551713478924L;

			@Override
			public String toString() {
				return ToStringUtil.toStringFields(this);
			}
		}
	}

	@Override
	public String getMenuId(){
		return response != null ? response.menuId : "";
	}

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
}
