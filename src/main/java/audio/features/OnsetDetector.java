package audio.features;

import audio.core.AbstractFeature;
import audio.core.Listener;
import audio.core.ListenerRegistry;
import audio.math.Kernel;
import audio.math.kernels.KernelFactory;
import audio.util.Callback;
import audio.util.Frame;
import audio.util.ListenerList;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Audio Onset Detector. A value is reported as an onset when it exceeds the smoothed history, is not exceeded by
 * its neighbours in the window and rises above the kernel's expected value plus a threshold. Use getPeak to get the
 * value of the last detected onset.
 */
public class OnsetDetector extends AbstractFeature<Float, Float> implements ListenerRegistry {

	private float peak = 0.0f;
	private float smoothed = 0.0f;

	private float threshold;

	private final int leftCount = 3;
	private final int rightCount = 3;
	/**
	 * With these counts the candidate sits at window index 13 - 1 - 3 = 9, three inputs behind the
	 * newest, so onsets are reported three inputs late.
	 */
	private final int windowSize = 13;

	private Kernel kernel;
	private float decay = 0.9f;
	
	private ListenerList notifier = new ListenerList();
	private List<Listener> listeners = new ArrayList<Listener>();

	private Frame timestamp;
	private double minDelay;

	private float[] window = new float[windowSize];

	public OnsetDetector() {
		super();

		// The kernel needs windowSize weights; setKernel checks this only when assertions are
		// enabled.
		kernel = new KernelFactory().create(windowSize);
		threshold = 0.1f;
		peak = 0.0f;
		smoothed = 0.0f;

		minDelay = 100;
	}

	public void setThreshold(float threshold) {
		this.threshold = threshold;
	}
	
	/**
	 * Add a onset listener. When onset is detected a listener is notified.
	 * @param listener
	 */
	@Override
	public void addListener(Listener listener){
		listeners.add(listener);
	}
	
	/**
	 * Add a callback. When onset is detected a callback is notified.
	 * @param callback
	 */
	public void addCallback(Callback callback){
		notifier.add(callback);
	}

	@Override
	public void process(Frame frame, Frame offset, Float input) {
		
		// The first frame seeds timestamp, so no onset is reported within minDelay of the start.
		if(timestamp == null){
			timestamp = frame;
		}

		// Shift the values in the buffer ahead.
		for (int i = 1; i < windowSize; i++) {
			window[i - 1] = window[i];
		}

		// A new value (most recent value).
		window[windowSize - 1] = input;

		// The candidate value lies rightCount values before the most recent one.
		float value = window[windowSize - 1 - rightCount];

		// smoothed still excludes this value; it is updated at the end and never drops below the
		// value: decay 0.9, smoothed 1, value 0.5 gives 0.95.
		if (value > smoothed && offset.distanceTo(timestamp) > minDelay) {

			boolean isMax = true;

			// The candidate must not be exceeded by its neighbours.
			for (int i = leftCount + 3; i <= windowSize - 1; i++) {
				// Only indexes 6 to 12 are compared, skipping the candidate; only a strictly
				// larger value rejects it, so ties still count.
				if (i != windowSize - 1 - rightCount && value < window[i]) {
					isMax = false;
				}
			}

			if (isMax) {

				// Compute the expected value with the kernel.
				float ev = 0.0f;
				// Every value of the window, the newest (input) included once.
				for (int i = 0; i < windowSize; i++) {
					ev += kernel.weights[i] * window[i];
				}

				if (value > ev + threshold) {
					peak = value;
					output = peak;
					dispatch(frame, offset);
					//User specified listeners
					for(Listener listener : listeners){
						// Order is dispatch, listeners, then callbacks; listeners get the previous
						// onset time because timestamp moves to offset only afterwards.
						listener.onEvent(timestamp,offset);
					}
					//Notify registered callbacks
					notifier.notifyCallbacks(this);
					timestamp = offset;
				}
			}
		}

		// Exponentially smoothed history, never below the current value.
		smoothed = Math.max(value, decay * smoothed + value * (1 - decay));
	}

	public void setKernel(Kernel kernel) {
		assert kernel.weights.length == windowSize;
		this.kernel = kernel;
	}

	public void setDecay(float decay) {
		this.decay = decay;
	}

	public int getLeftCount() {
		return leftCount;
	}

	public int getWindowSize() {
		return windowSize;
	}
	
	public float getPeak() {
		return peak;
	}

	@Override
	public void removeListener(Listener listener) {
		listeners.remove(listener);		
	}

	public void addCallbackRemoval(Callback callback) {
		notifier.remove(callback);
	}

	public void setMinDelay(float minDelay) {
		this.minDelay = minDelay;
	}

}
