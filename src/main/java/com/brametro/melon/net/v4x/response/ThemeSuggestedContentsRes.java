/*
 * Holds suggested contents for a theme. RESPONSE wraps one HIGHRECMINFO, which holds a title and a
 * list of CONTENTSLIST items built on ContsInfoBase with issue date, like and comment counts
 * added.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ContsInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class ThemeSuggestedContentsRes extends ResponseV4Res {
	private static final long serialVersionUID = -8860011301225027668L;

	public RESPONSE response;

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = 3407133122207152410L;

		/**
		 * No initializer, so it is null when the payload omits the block.
		 */
		public HIGHRECMINFO highRecmInfo;

		public static class HIGHRECMINFO implements Serializable {
			private static final long serialVersionUID = 7564956197280973777L;
			/**
			 * Null when absent, unlike the item fields below, which default to an empty string.
			 */
			public String		recmTitle;
			public ArrayList<CONTENTSLIST> contentsList     = null;
			
			public static class CONTENTSLIST extends ContsInfoBase {
				private static final long serialVersionUID = -3394332383908225982L;
				public String issueDate = "";
				public String likeCnt = "";
				/**
				 * The counts are strings, so they need parsing before any arithmetic.
				 */
				public String cmtCnt = "";
			}
		}

	}
}
