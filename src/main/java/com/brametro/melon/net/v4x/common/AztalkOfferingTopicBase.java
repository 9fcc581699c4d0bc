/*
 * Pairs a module type with two optional parts: a MODULE holding topic fields and an OFFERINFO
 * holding a full AztalkOfferingBase. Both start null, so an entry may carry either, both or
 * neither. modulegubuntype starts as "" and is the only scalar field.
 */
package com.brametro.melon.net.v4x.common;

import java.io.Serializable;

public class AztalkOfferingTopicBase implements Serializable{

	private static final long serialVersionUID = 4477237509819542434L;

	public String modulegubuntype = "";

	public MODULE module = null;

	public OFFERINFO offerinfo = null;

	public static class MODULE extends AztalkTopicBase {
		private static final long serialVersionUID = -621457893522886612L;

		@Override
		public String toString() {
			return ToStringUtil.toStringFields(this);
		}
	}

	public static class OFFERINFO extends AztalkOfferingBase {
		private static final long serialVersionUID = -6345279455632013625L;

		@Override
		public String toString() {
			return ToStringUtil.toStringFields(this);
		}
	}
	
	public AztalkOfferingTopicBase() {
	}
	
	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
}
