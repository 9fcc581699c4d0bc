package audio.util;

/**
 * A position in an audio stream, counted in samples at a sample rate.
 */
public class Frame {

	private final long position;
	private final float sampleRate;

	public Frame(long position, float sampleRate) {
		this.position = position;
		this.sampleRate = sampleRate;
	}

	public long getPosition() {
		return position;
	}

	/**
	 * Milliseconds from the other frame to this one.
	 */
	public double distanceTo(Frame other) {
		return (position - other.position) * 1000.0 / sampleRate;
	}
}
