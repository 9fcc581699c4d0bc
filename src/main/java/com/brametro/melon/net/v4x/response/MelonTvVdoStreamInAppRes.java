/*
 * Holds an in-app stream result as a cid and ctype string pair, both empty by default, inside a
 * response that starts null; toString dumps the fields through ToStringUtil.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class MelonTvVdoStreamInAppRes extends ResponseV4Res {

	private static final long	serialVersionUID	= -2887968927189027142L;

	public RESPONSE				response			= null;

	public static class RESPONSE extends ResponseBase {

		private static final long	serialVersionUID	= -9162776121715493616L;

		public String				cid					= "";
		public String				ctype				= "";

		@Override
		public String toString() {
			return ToStringUtil.toStringFields(this);
		}

	}
}
