package audio.core;

import audio.util.Frame;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of every feature: it takes an input of type IN per frame, computes its output of type OUT
 * and hands that output on to the features connected after it.
 */
public abstract class AbstractFeature<OUT, IN> {

	protected OUT output;

	protected String[] labels;

	protected int outputSize;

	private final List<AbstractFeature<?, ? super OUT>> next = new ArrayList<AbstractFeature<?, ? super OUT>>();

	/**
	 * Connects a feature that takes this feature's output; returns it, so chains read left to right.
	 */
	public <F extends AbstractFeature<?, ? super OUT>> F connect(F feature) {
		next.add(feature);
		return feature;
	}

	public void setFrameSize(int frameSize) {
		outputSize = frameSize;
	}

	public abstract void process(Frame frame, Frame offset, IN input);

	/**
	 * Hands the current output on to every connected feature.
	 */
	protected void dispatch(Frame frame, Frame offset) {
		for (AbstractFeature<?, ? super OUT> feature : next) {
			feature.process(frame, offset, output);
		}
	}

	public int getOutputSize() {
		return outputSize;
	}

	public String[] getLabels() {
		return labels;
	}
}
