package audio.math;

/**
 * Weights over a window of values; their weighted sum is the window's expected value.
 */
public class Kernel {

	public final float[] weights;

	public Kernel(float[] weights) {
		this.weights = weights;
	}
}
