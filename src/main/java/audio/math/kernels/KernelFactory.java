package audio.math.kernels;

import audio.math.Kernel;
import java.util.Arrays;

public class KernelFactory {

	/**
	 * A uniform kernel: the expected value is the window's mean.
	 */
	public Kernel create(int size) {
		float[] weights = new float[size];
		Arrays.fill(weights, 1f / size);
		return new Kernel(weights);
	}
}
