package audio.features;

import audio.core.AbstractFeature;
import audio.util.Frame;

/**
 * A Mel filter bank maps spectral components to Mels, filters often triangular
 * shaped and equidistant by mel on the mel scale.
 */
public class MelFilterbank extends AbstractFeature<float[], float[]> {

	private double[] melLocations;
	private double[] melWidthEnvelope;
	private double[] binFrequencies;

	private double maxFilterFrequency;	
	private int inputLength;
	
	private final float sampleRate;

	public MelFilterbank(float sampleRate,int numberOfFilters) {
		this.sampleRate = sampleRate;
		setFrameSize(numberOfFilters);
		// This upper limit is capped at sampleRate / 2 when the filters are built.
		maxFilterFrequency = 8000;
	}

	/**
	 * Convert from Hz to mel.
	 */
	private static double hzToMel(double hz) {
		// 700 Hz gives 1127 * ln 2 = 781.2 mel; melToHz is the exact inverse.
		return 1127*Math.log(1+ hz/700);
	}

	/**
	 * Convert from mel to Hz.
	 */
	private static double melToHz(double mel) {
		return 700*(Math.exp(mel/1127) -1);
	}

	/**
	 * Computes the mel band locations and widths, the mel value of every input bin and the labels.
	 */
	private void initFilters() {
		
		
		// The input length is taken as half the fft length.
		int fftLength =2* inputLength;
		output = new float[outputSize];

		//Almost equidistant mel locations.
		melLocations = new double[outputSize + 2];
		
		//The mel width on the top of the triangular curve.
		melWidthEnvelope = new double[outputSize + 2];

		double minFilterFreq = 0;
		// At a sample rate of 11025 the top becomes 5512.5 Hz instead of 8000.
		double maxFilterFreq = maxFilterFrequency < (sampleRate / 2) ? maxFilterFrequency : (sampleRate / 2);

		double minFilterFreqMelScale = hzToMel(minFilterFreq);
		double maxFilterFreqMelScale = hzToMel(maxFilterFreq);

		// 44100 Hz with 512 input bins gives 44100 / 1024 = 43.07 Hz.
		double binWidth = sampleRate / fftLength;
		
		
		for (int i = 0; i < outputSize + 2; i++) {
			// outputSize + 2 points equally spaced in mel from bottom to top; with 2 filters they
			// sit at 0, 1/3, 2/3 and 1 of the range.
			double freqMel = minFilterFreqMelScale + i * (maxFilterFreqMelScale - minFilterFreqMelScale) / (outputSize + 1);
			melLocations[i] = freqMel;
		}

	

		// Filter i is centred on melLocations[i] with a half-width equal to the gap to the next
		// location; the last entry stays 0 and no filter reads it.
		for (int i = 0; i < outputSize + 1; i++) {

			// Calculate the top side of the triangular filter shape.
			melWidthEnvelope[i] = melLocations[i + 1] - melLocations[i];
			
			double cosSidesInHertz = melToHz(melLocations[i + 1]) - melToHz(melLocations[i]);	
			double cosSidesInBins = cosSidesInHertz / binWidth; 

			// Fix the mel width on the top of the triangular coefficient region,
			// it should span at least the amount of hertz of a fft bin.
			if (cosSidesInBins < 1) {
				// Widening to one bin keeps narrow low filters from falling between bins.
				double freq = melToHz(melLocations[i]) + binWidth;
				melWidthEnvelope[i] = hzToMel(freq) - melLocations[i];
			}
			
			//Report a zero mel width, which would lead to division by zero.
			if(melWidthEnvelope[i] == 0){
				System.out.println("zero melwidth");
			}
		}


		binFrequencies = new double[fftLength];
		for (int i = 0; i < fftLength; i++) {
			// Same spacing as binWidth: bin i sits at i * sampleRate / fftLength Hz.
			binFrequencies[i] = hzToMel((i) * sampleRate / fftLength);
			if(Double.isInfinite(binFrequencies[i])){
				System.out.println("infinte meloflin");
			}
		}
		labels = new String[outputSize];
		
		for(int i = 0 ; i < outputSize ; i++){
			if(i<9){
				labels[i]="mel0"+(i+1);
			} else {			
				labels[i]="mel"+(i+1);
			}
		}
	}

	public int findMelBand(double frequency){
		int bin = 0;
		
		if(melLocations!= null){
			double mel = hzToMel(frequency);
			// Finds the first location at or above the mel value, clamped to the last filter;
			// before the first process call it returns 0.
			while(bin < melLocations.length && !(mel <= melLocations[bin]) ){
				bin++;
			}
			if(bin>=outputSize ){
				bin = outputSize -1;
			}
		}
		
		return bin;
	}

	@Override
	public void setFrameSize(int frameSize) {
		super.setFrameSize(frameSize);
		inputLength = -1;
	}


	public static final float LOG_10 = (float) Math.log(10);

	@Override
	public void process(Frame frame,Frame offset, float[] input) {
		
		//Re-initialize the mel filters when a new audio buffer size is used.
		if (input.length != inputLength) {
			inputLength = input.length;
			initFilters();
		}
		
		float[] ft = new float[input.length];
		for (int i = 0; i < ft.length; i++) {
			ft[i] = input[i];
		}
		
		// Each band ends as 10 * log10 of its weighted sum; sums below 1, and a zero sum giving
		// minus infinity, are clamped to 0.
		for (int fb = 0; fb < output.length; fb++) {
			// for each filter reset the result from last round.
			output[fb] = 0;
			for (int f = 0; f < ft.length; f++) {
				
				//Distance from the center of the triangular filter shape.
				double distance = Math.abs(binFrequencies[f] - melLocations[fb]);
				//Width of this half of the triangular filter shape.
				double width = melWidthEnvelope[fb];
				
				// Triangular weight: a bin 25 mel from the centre of a 100 mel wide filter gets
				// 0.75; bins at or beyond the width add nothing.
				double weight = 1 - distance / width;
				
				if(weight > 0){
					output[fb] += weight * ft[f];
				}
			}
			//Convert to log scale and decibells
			output[fb] = Math.max(0, (float) ((10 * Math.log(output[fb])) / LOG_10));
		}
		
		dispatch(frame,offset);
	}
	
	public double getBandFrequency(int band){
		if(melLocations!=null){
			return melToHz(melLocations[band]);
		} else {
			// NaN until the first process call builds the filters.
			return Double.NaN;
		}
	}

}
