package audio.features;

import audio.core.AbstractFeature;
import audio.util.Frame;

/**
 * <h1>Differential feature</h1>
 * <p>
 * Calculates the difference between the current frame and the previous frame over a range of coefficients.
 * Four kinds of differences can be calculated:<ul>
 * <li> the RMS difference.
 * <li> the positive RMS difference, only increases count.
 * <li> the average difference.
 * <li> the average positive difference, only increases count.</ul>
 * </p>
 */
public class DifferenceFeature extends AbstractFeature<Float, float[]> {
	
	public enum DifferenceMode{
		POSITIVERMS,
		RMS,
		POSITIVEMEANDIFFERENCE,
		MEANDIFFERENCE
	}
	
	/* Start and end indexes calculated from the ratios */
	private int startIndex;
	private int endIndex;
	
	/* Start and end values of the range, converted to indexes with the ratio. */
	private float startRatio;
	private float endRatio;
	
	/* Scale used to convert the start and end values to indexes.*/
	private float ratio;
	
	/* The difference calculation method.*/
	private DifferenceMode mode = DifferenceMode.POSITIVEMEANDIFFERENCE;
	
	/* Needed to keep track of the previous audio frame*/
	private float[] previous;
	/**
	 * Starts at 0 so the first non-empty sample sets up the indexes and previous.
	 */
	private int lastLength = 0 ;
	
	/**
	 * Calculates a feature based on the difference between a previous frame of equal size.
	 * @param ratio scale used to convert the range to indexes; the range runs from 0 to ratio.
	 */
	public DifferenceFeature(float ratio){
		// The range then covers the whole frame, from index 0 to the clamped last index.
		this(ratio,0,ratio);
	}
	
	/**
	 * Calculates a feature based on the difference between a previous frame of equal size.
	 * @param ratio scale used to convert the start and end ratios to indexes.
	 * @param startRatio the ratio to start differences calculation at.
	 * @param endRatio the ratio to end differences calculation at.
	 */
	public DifferenceFeature(float ratio, float startRatio,float endRatio){
		this.startRatio = startRatio;
		this.endRatio = endRatio;
		this.ratio = ratio;
	}
	
	private float rms(float[] a,int aOffset, float[] b, int bOffset, int length){
		float rms = 0;
		for(int i = 0 ; i < length ; i++){
			float diff = a[aOffset+i] - b[bOffset+i]; 
			rms += diff * diff;
		}		
		// Callers pass a length above 0 only, so this never divides by zero.
		rms = (float) Math.sqrt(rms / length);
		return rms;
	}
	
	private float positiveRms(float[] a,int aOffset, float[] b, int bOffset, int length){
		float rms = 0;
		for(int i = 0 ; i < length ; i++){
			float diff = a[aOffset+i] - b[bOffset+i];
			if(diff >= 0){ 
				rms += diff * diff;
			}
		}		
		// Divides by the full length, so decreases count as zero: differences {2, -2} give sqrt(4
		// / 2) = 1.41.
		rms = (float) Math.sqrt(rms / length);
		return rms;
	}
	
	private void updateWindow(int frameSize){
		// index = round(startRatio * frameSize / ratio), clamped to 0..frameSize - 1: ratio 22050,
		// frameSize 512 and startRatio 1000 give 23; endRatio 22050 gives 512, clamped to 511.
		startIndex = Math.min(frameSize -1,Math.max(0,Math.round(FourierTransform.scaleInverse(ratio, frameSize, startRatio))));
		endIndex = Math.min(frameSize - 1,Math.max(0, Math.round(FourierTransform.scaleInverse(ratio, frameSize, endRatio))));
	}
	
	private float meanDifference(float[] a,int aOffset, float[] b, int bOffset, int length){
		float difference = 0;
		for(int i = 0 ; i < length ; i++){
			 difference += a[aOffset+i] - b[bOffset+i]; 
		}		
		difference = difference / length;
		return difference;
	}
	
	private float positiveMeanDifference(float[] a,int aOffset, float[] b, int bOffset, int length){	
		float difference = 0;
		for(int i = 0 ; i < length ; i++){
			if(a[aOffset+i] > b[bOffset+i]){
				difference += a[aOffset+i] - b[bOffset+i]; 
			}
		}		
		// Also divides by the full length: differences {3, -1} give 1.5 here and 1 in
		// meanDifference.
		difference = difference / length;
		return difference;
	}
	
	/**
	 * Change the range the differences are calculated for in an existing differential feature.
	 * @param startRatio from where to start calculations
	 * @param endRatio to where to finish calculations
	 */
	public void setRange(float startRatio, float endRatio){
		// Indexes and previous are rebuilt with the next sample.
		this.startRatio = startRatio;
		this.endRatio = endRatio;
		lastLength = 0;
	}
	
	/**
	 * Select one of the difference calculation methods defined in {@link DifferenceMode}
	 * @param mode a difference calculation method, see {@link DifferenceMode} for choices.
	 */
	public void setMode(DifferenceMode mode){
		this.mode = mode;
	}
	
	@Override
	public void process(Frame frame,Frame offset, float[] sample) {
		
		// The end index is excluded, so a full range covers frameSize - 1 values.
		int length = endIndex - startIndex;
		
		//Reset the previous array when a new frame size occurs
		if(lastLength!= sample.length){
			updateWindow(sample.length);
			length = endIndex - startIndex;
			if(length > 0){
				// previous starts as all zeros, so the first frame is compared with zeros.
				previous = new float[length]; //all values 0 in the first instance.
			}
			lastLength = sample.length;
		}
		
		// The difference is computed before sample is copied into previous; with an empty range
		// output keeps its old value but is still dispatched.
		if(length>0){
			switch (mode) {
			case POSITIVERMS:
				output = positiveRms(sample,startIndex,previous,0,length);
				break;
			case RMS:
				output = rms(sample,startIndex,previous,0,length);
				break;
			case POSITIVEMEANDIFFERENCE:
				output = positiveMeanDifference(sample,startIndex,previous,0,length);
				break;
			case MEANDIFFERENCE:
				output = meanDifference(sample,startIndex,previous,0,length);
				break;
			}
			
			//Keep track of the previous frame.
			System.arraycopy(sample, startIndex, previous, 0, length);
		}
		
		dispatch(frame,offset);
	}
		
}
