/*
 * Two empty marker events, show and hide, told apart only by their class.
 */
package com.brametro.melon.eventbus;

public class EventProgress {
	
	public static class ShowEvent extends EventProgress {
	}
	
	public static class HideEvent extends EventProgress {
	}

}
