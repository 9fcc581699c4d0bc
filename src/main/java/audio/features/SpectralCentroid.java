package audio.features;

import audio.core.AbstractFeature;
import audio.util.Frame;

/**
 * Implements a spectral centroid feature. 
 */

public class SpectralCentroid extends AbstractFeature<Float, float[]>{
	
	private float sampleRate;

	public SpectralCentroid(float sampleRate){
		this.sampleRate = sampleRate;
	}
	
	@Override
	public void setFrameSize(int frameSize) {
		
	}
	
	@Override
	public void process(Frame frame,Frame offset, float[] amplitudes) {
		
		double numerator = 0;
		double denominator = 0;
		
		// Bin i maps linearly from 0 to sampleRate / 2, last bin at Nyquist: 513 bins at 44100 Hz
		// are 43.07 Hz apart.
		for(int i = 0 ; i < amplitudes.length ; i++){
			//The frequency associated with bin i
			double frequency = i * (sampleRate/2) /(amplitudes.length-1);	
			//The amplitude is in dB scale, convert it to the linear scale of the power spectrum.
			double power = Math.pow(10, amplitudes[i]/10.0f);
			//normalized weighted mean of the bin values, centroid = the sum of all 
			//the bins: numerator / denominator
			numerator += frequency * power;
			// Input is in dB: 10 dB becomes power 10, 20 dB power 100; the result is the
			// power-weighted mean frequency.
			denominator += power;
		}
		
		output = (float) (numerator / denominator);

		
		dispatch(frame,offset);
		
	}
	
	@Override
	public int getOutputSize(){
		return 1;
	}
	

}
