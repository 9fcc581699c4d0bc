package com.brametro.melon.eventbus;

@Deprecated
public class AdultPwAuth extends EventStreaming {
	/**
	 * Passes null to the EventStreaming constructor, so no value is supplied.
	 */
	public AdultPwAuth() {
		super(null);
	}

}
