package com.brametro.melon.eventbus;

@Deprecated
public class AdultPwWrong extends EventStreaming {
	/**
	 * Calls the EventStreaming constructor with null; it takes no arguments itself.
	 */
	public AdultPwWrong() {
		super(null);
	}

}
