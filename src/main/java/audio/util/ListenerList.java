/*
 * Holds callbacks in the order added and calls each with the given source on notifyCallbacks.
 */
package audio.util;

import java.util.ArrayList;
import java.util.List;

public class ListenerList {

	private final List<Callback> callbacks = new ArrayList<Callback>();

	public void add(Callback callback) {
		callbacks.add(callback);
	}

	public void remove(Callback callback) {
		// Removes only the first equal entry, so a callback added twice stays once.
		callbacks.remove(callback);
	}

	public void notifyCallbacks(Object source) {
		for (Callback callback : callbacks) {
			callback.callback(source);
		}
	}
}
