/*
 * A single method that a ListenerList calls with a notification's source.
 */
package audio.util;

public interface Callback {

	void callback(Object source);
}
