/*
 * Holds the shared-channel list. RESPONSE.contentsList entries extend MetaInfoBase with a display
 * order, a channel sequence, a title and a channel type. CONTENTSLIST also offers copyValueOf, a
 * static helper that copies only the menu id from one MetaInfoBase to another.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.MetaInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

/**
 * 공유채널 목록 조회
 */
public class RadioListChannelLRes extends ResponseV4Res	{
	private static final long serialVersionUID = 1163964804829224900L;
	public RadioListChannelLRes.RESPONSE response;

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = -2132738925747989693L;
		public ArrayList<RadioListChannelLRes.RESPONSE.CONTENTSLIST> contentsList = null;
		public static class CONTENTSLIST extends MetaInfoBase {
			private static final long serialVersionUID = -8218424843838256885L;
			public String dpOrder = "";
			public String chnlSeq = "";
			public String title = "";
			public String chnlType = "";

			/**
			 * Copies only menuId from plainClass into refClass and returns true; if either
			 * argument is null it returns false and changes nothing. For example, copying from an
			 * item with menuId "A" to one with "B" leaves both at "A", and all other fields stay
			 * as they were.
			 */
			public static boolean copyValueOf(MetaInfoBase plainClass, MetaInfoBase refClass) {
				if(plainClass == null || !(plainClass instanceof MetaInfoBase) ||
						refClass == null || !(refClass instanceof MetaInfoBase)) {
					return false;
				}
				refClass.menuId = plainClass.menuId;
				return true;
			}
		}
	}

	@Override
	public String toString() {
		// Builds the text form through ToStringUtil rather than Object's default.
		return ToStringUtil.toStringFields(this);
	}
}
