package audio.core;

import audio.util.Frame;

/**
 * Told of an event, such as an onset, with the frame of the previous event and the current one.
 */
public interface Listener {

	void onEvent(Frame previous, Frame current);
}
