package audio.features;

import audio.core.AbstractFeature;
import audio.util.Frame;

/**
 * Peak Frequency basically detects the peak Amplitude by searching the frequency
 * spectrum for the frequency with the highest amplitude.
 */

public class PeakFrequency extends AbstractFeature<Float, float[]> {
	
	/**
	 * The search starts at bin 3, so the lowest bins are never reported as the peak.
	 */
	static final int START_BIN = 3;

	
	private float binWidth;
	
	private float scale;

	public PeakFrequency(float sampleRate){
		super();
		scale = sampleRate;
		output = null;
	}
	
	private int lastLength = -1;

	@Override
	public void process(Frame frame,Frame offset, float[] magnitudeSpectrum) {	
		synchronized(this){
	
		if(lastLength != magnitudeSpectrum.length){
			lastLength=magnitudeSpectrum.length; 
			// Bins are taken to span 0 to sampleRate / 2: 44100 Hz over 512 bins gives about 43.07
			// Hz per bin.
			binWidth = scale/(2*lastLength);
		}
		output = null;
		// Determine max amplitude in linear freq bins		
		double max = -1;
		// With START_BIN or fewer bins the loop never runs and maxIndex stays 0, which the left
		// neighbour check allows for.
		int maxIndex = 0;
		for (int i = START_BIN; i < magnitudeSpectrum.length; i++) {
			double cur = magnitudeSpectrum[i];
			if (cur > max) {
				max = cur;
				maxIndex = i;
			}
		}
		
		//Interpolate peak bin with neighbours
		double peakAmplitude = magnitudeSpectrum[maxIndex];

		double left;
		if(maxIndex <= 0){
			left=magnitudeSpectrum[maxIndex];
		} else {
			left=magnitudeSpectrum[maxIndex-1];
		}
		double right;
		if(maxIndex < (magnitudeSpectrum.length -1)){
			right=magnitudeSpectrum[maxIndex+1];
		} else { 
			right = magnitudeSpectrum[maxIndex];
		}
		// Parabolic offset in bins: left 2, peak 4, right 3 gives (2 - 3) / (4 * (2.5 - 4)) =
		// 0.17, towards the larger neighbour.
		double denom = 4 * (((right + left) / 2) - peakAmplitude);
		double diff = denom == 0 ? 0 : (left-right) / denom;
		 
		output = (float) ((maxIndex + diff )*binWidth);
		
		dispatch(frame,offset);
		}
	}
	
	@Override
	public String[] getLabels(){
		return new String[]{"frequency"};
	}

}
