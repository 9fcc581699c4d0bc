/*
 * Holds a reply as nested public fields: the outer object carries a RESPONSE, that carries a DATA,
 * and DATA carries one MODULE with the topic fields of AztalkTopicBase. The shape matches the
 * delete reply class field for field. Each nested class still has its own serialVersionUID, so the
 * two are not interchangeable when serialized.
 */
package com.brametro.melon.net.v4x.aztalk;

import com.brametro.melon.net.v4x.common.AztalkTopicBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;
import com.brametro.melon.net.v4x.response.ResponseV4Res;

import java.io.Serializable;

public class AztalkTopicInsertMelonTopicTocFavorInfoRes extends ResponseV4Res {
	private static final long serialVersionUID = 1644910020733516708L;

	public RESPONSE response;
	
	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
	
	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = -8803430974461462401L;

		public DATA data = null;

		public static class DATA implements Serializable {
			private static final long serialVersionUID = 8765749061834693341L;

			/**
			 * Null by default, and an absent module leaves every topic field out of reach.
			 */
			public MODULE module = null;

			public static class MODULE extends AztalkTopicBase {
				private static final long serialVersionUID = -7407598843304936573L;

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
