/*
 * Reduces each buffer to its root-mean-square value and dispatches it; an empty buffer gives 0 /
 * 0, which is NaN.
 */
package audio.features;

import audio.core.AbstractFeature;
import audio.util.Frame;

/**
 * Calculates the power (i.e. RMS) <br>
 * <br>
 * 
 */
public class PowerFeature extends AbstractFeature<Float, float[]> {

	/**
	 * Ignored, because getOutputSize reports one value whatever the input size.
	 */
	@Override
	public void setFrameSize(int frameSize) {
	}

	@Override
	public void process(Frame start, Frame offset, float[] buffer) {
		output = 0f;
		for (int i = 0; i < buffer.length; i++) {
			output += buffer[i] * buffer[i];
		}
		output = (float) Math.sqrt(output / buffer.length);
		dispatch(start, offset);
	}
	
	@Override
	public int getOutputSize(){
		return 1;
	}
	
	@Override
	public String[] getLabels(){
		return new String[]{"Power"};
	}
}
