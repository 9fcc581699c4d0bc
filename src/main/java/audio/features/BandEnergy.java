package audio.features;

import audio.core.AbstractFeature;
import audio.util.Frame;
import java.util.Arrays;

/**
 * BandEnergy is another method to extract features from the magnitude spectrum. 
 * It sums all FFT bins into (linear) bands.
 */

public class BandEnergy extends AbstractFeature<float[], float[]> {
	
	public BandEnergy(int nOfBands) {
		super();
		setFrameSize(nOfBands);
		
	}

	@Override
	public void setFrameSize(int frameSize) {
		super.setFrameSize(frameSize);
		output = new float[outputSize];

	}

	@Override
	public void process(Frame frame,Frame offset, float[] input) {
		if(input!=null){
			Arrays.fill(output, 0f);
			// factor is bins per band: 512 bins in 8 bands gives 64, so bins 0 to 63 go to band 0,
			// averaged below.
			float factor = (input.length)/(float)output.length;
			for(int i = 0 ; i < input.length ; i++){
				output[(int)(i/factor)]+=input[i];
			}
			for(int i =0 ; i < output.length ;i++){
				output[i] /=factor;
				if(Float.isNaN(output[i])){
					output[i] = 0;
				}
			}
		}		
		dispatch(frame,offset);
	}
}
