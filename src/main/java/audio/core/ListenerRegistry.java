/*
 * Declares adding and removing a Listener that is told of events.
 */
package audio.core;

public interface ListenerRegistry {

	void addListener(Listener listener);

	void removeListener(Listener listener);
}
