/*
 * Immutable message holding one Fragment; toString includes the fragment's own string form.
 */
package com.brametro.melon.eventbus;

import android.support.v4.app.Fragment;

public class EventFragmentForeground {
	
	public final Fragment fragment;
	
	
	public EventFragmentForeground(Fragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public String toString() {
		return "EventFragmentForeground [fragment=" + fragment + "]";
	}

}
