/*
 * Turns each input array into outputSize cepstral coefficients by multiplying it, scaled down by
 * ten, with a cosine transform matrix, then dispatches the result. The matrix depends on the input
 * length and is rebuilt in process whenever that length changes; setFrameSize resets the
 * remembered length so the next call rebuilds it.
 */
package audio.features;

import audio.core.AbstractFeature;
import audio.util.Frame;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * MfCCExtractor calculates MfCC: mel-frequency cepstral coefficients.
 */

public class MfccExtractor extends AbstractFeature<float[], float[]> {

	private double[][] dctMatrix;
	private int inputLength;

	public MfccExtractor(int numberOfMfccCoeffs) {
		super();
		setFrameSize(numberOfMfccCoeffs);
		
		output = new float[outputSize];
		
		labels = new String[outputSize];
		
		for(int i = 0 ; i < numberOfMfccCoeffs ; i++){
			if(i<9){
				labels[i]="mfcc0"+(i+1);
			} else {			
				labels[i]="mfcc"+(i+1);
			}
		}
	}
	
	

	private void initDctMatrix() {
		double scale = Math.sqrt(2.0 / inputLength);
		
		int[] dimensions = new int[] { inputLength, output.length };
		dctMatrix = (double[][]) Array.newInstance(double.class, dimensions);

		for (int x = 0; x < inputLength; x++) {
			for (int y = 0; y < output.length; y++) {
				// The basis starts at y + 1, so the first coefficient already uses the first
				// cosine harmonic and no constant term is computed; e.g. input length 4, y 0, x 0
				// gives cos(pi * 0.5 / 4).
				double cosCoeff = Math.cos((Math.PI * (y + 1) * (0.5 + x)) / (inputLength));
				dctMatrix[x][y] = scale * cosCoeff;
			}
		}
	}

	@Override
	public void setFrameSize(int frameSize) {
		super.setFrameSize(frameSize);
		inputLength = -1;
	}

	@Override
	public void process(Frame frame,Frame offset, float[] input) {
		// Cleared first because the loop below only adds to each coefficient.
		Arrays.fill(output, 0f);
		float[] logInput = new float[input.length];
		for (int i = 0; i < input.length; i++) {
			logInput[i] = input[i];
		
		}
		if (input.length != inputLength) {
			inputLength = input.length;
			// initialize the matrix again
			initDctMatrix();
		}
		for (int i = 0; i < logInput.length; i++) {
			logInput[i] /= 10f;
			for (int x = 0; x < output.length; x++) {
				output[x] += dctMatrix[i][x] * logInput[i];
			}
		}
		dispatch(frame,offset);
	}
}
