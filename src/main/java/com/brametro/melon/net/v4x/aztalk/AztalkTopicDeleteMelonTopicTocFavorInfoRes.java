/*
 * Holds a reply shaped as nested public fields. The outer object carries a RESPONSE, which carries
 * a DATA, which carries one MODULE with the topic fields inherited from AztalkTopicBase. Every
 * level overrides toString with the same ToStringUtil call, and each class pins its own
 * serialVersionUID.
 */
package com.brametro.melon.net.v4x.aztalk;

import com.brametro.melon.net.v4x.common.AztalkTopicBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;
import com.brametro.melon.net.v4x.response.ResponseV4Res;

import java.io.Serializable;

public class AztalkTopicDeleteMelonTopicTocFavorInfoRes extends ResponseV4Res {
	private static final long serialVersionUID = -2194548391113429857L;

	public RESPONSE response;
	
	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
	
	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = 1842488443848880577L;

		/**
		 * Stays null until something assigns it, so readers must null-check data and then
		 * data.module before reaching any topic field.
		 */
		public DATA data = null;

		public static class DATA implements Serializable {
			private static final long serialVersionUID = -1977638411304920346L;

			public MODULE module = null;

			public static class MODULE extends AztalkTopicBase {
				private static final long serialVersionUID = -786003869435103410L;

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

		@Override
		public String toString() {
			return ToStringUtil.toStringFields(this);
		}
	}
}
