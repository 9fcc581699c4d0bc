/*
 * Holds the reply to a push-notification setting change, carrying only a message string beyond
 * what ResponseBase supplies.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * 푸시 설정
 */
public class PushSetRes extends ResponseV4Res	{
	private static final long serialVersionUID = -1447849127471062409L;
	/**
	 * No initializer, so it is null until assigned.
	 */
	public PushSetRes.Response response;

	public static class Response extends ResponseBase {
		private static final long serialVersionUID = 5385200263448289686L;
		public String message; // 메세지

		/**
		 * The inner response overrides toString too, so printing it alone also goes through
		 * ToStringUtil.
		 */
		@Override
		public String toString() {
			return ToStringUtil.toStringFields(this);
		}
     }

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
}
