package audio.features;

import audio.core.AbstractFeature;
import audio.util.Frame;

/**
 * A feature which takes FFT output as an input and which returns the power spectrum of an input array. The power
 * spectrum is the square of the magnitude spectrum.
 * 
 */

public class PowerSpectrum extends AbstractFeature<float[], float[][]> {
	
	@Override
	public void process(Frame frame,Frame offset, float[][] input) {
		// Only the first half is used, re^2 + im^2 per bin: 1024 values give 512, reallocated only
		// when that size changes.
		if (output == null || output.length != (input[0].length / 2)) {
			output = new float[input[0].length / 2];
		}
		for (int i = 0; i < output.length; i++) {
			output[i] = (input[0][i] * input[0][i]) + ((input[1][i] * input[1][i]));
		}
		dispatch(frame,offset);
	}
}
