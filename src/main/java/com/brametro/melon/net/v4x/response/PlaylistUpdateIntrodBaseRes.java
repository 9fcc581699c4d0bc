/*
 * Its RESPONSE only extends ResponseBase and adds nothing, while toString hands the whole object
 * to ToStringUtil.toStringFields; response is null until assigned.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class PlaylistUpdateIntrodBaseRes extends ResponseV4Res {
	private static final long serialVersionUID = 7298548661560337691L;
	
	public PlaylistUpdateIntrodBaseRes.RESPONSE response;

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = -3097126513806012595L;
	}
	
	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
}
