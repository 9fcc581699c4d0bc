package com.brametro.melon.eventbus;

@Deprecated
public class SpListenNotice extends EventStreaming {
	
	/**
	 * Like the other deprecated events, it hands null to EventStreaming.
	 */
	public SpListenNotice() {
		super(null);
	}

}
