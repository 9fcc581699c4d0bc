/*
 * JUnit tests of the audio feature chain. connect attaches a feature and returns it, so chains
 * grow link by link; a root is fed one frame of samples per process call, and Capture nodes at the
 * ends record what reached them. Results are checked against numbers worked out from the inputs.
 */
package audio.features;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import audio.core.AbstractFeature;
import audio.util.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class FeatureChainTest {

	static final float SR = 44100;
	/**
	 * Frame length; bin spacing is SR/N ≈ 43.07 Hz, and the power spectrum has N/2 = 512 bins.
	 */
	static final int N = 1024;

	/** Keeps a copy of the last value it is handed. */
	static class Capture<T> extends AbstractFeature<Object, T> {
		Object last;

		@Override
		public void process(Frame frame, Frame offset, T value) {
			// Arrays are copied so a later change to the array handed in cannot alter the recorded
			// value.
			last = value instanceof float[] ? ((float[]) value).clone() : value;
		}
	}

	static float[] tone(double hz) {
		float[] samples = new float[N];
		for (int i = 0; i < N; i++) {
			samples[i] = (float) (0.5 * Math.sin(2 * Math.PI * hz * i / SR));
		}
		return samples;
	}

	static <T> void run(AbstractFeature<?, T> root, T input) {
		Frame frame = new Frame(0, SR);
		root.process(frame, frame, input);
	}

	static int argMax(float[] values) {
		int max = 0;
		for (int i = 1; i < values.length; i++) {
			if (values[i] > values[max]) {
				max = i;
			}
		}
		return max;
	}

	@Test
	public void toneGivesItsSpectrumMelBandAndMfcc() {
		// 40 · SR/N ≈ 1722.7 Hz puts the tone exactly on bin 40.
		double hz = 40 * SR / N;
		FourierTransform fft = new FourierTransform();
		PowerSpectrum power = fft.connect(new PowerSpectrum());
		Capture<float[]> spectrum = power.connect(new Capture<float[]>());
		MelFilterbank mel = power.connect(new MelFilterbank(SR, 40));
		Capture<float[]> bands = mel.connect(new Capture<float[]>());
		Capture<float[]> mfcc = mel.connect(new MfccExtractor(13)).connect(new Capture<float[]>());
		run(fft, tone(hz));

		float[] p = (float[]) spectrum.last;
		assertEquals(N / 2, p.length);
		assertEquals(40, argMax(p));
		// A bin-centred sine of amplitude 0.5 over 1024 samples has magnitude 0.5 · 512 = 256, so
		// power 65536, allowed to be off by 1.
		assertEquals(Math.pow(0.5 * N / 2, 2), p[40], 1);

		float[] m = (float[]) bands.last;
		int band = argMax(m);
		assertTrue("band " + band + " for " + hz + " Hz", Math.abs(mel.findMelBand(hz) - band) <= 1);

		float[] c = (float[]) mfcc.last;
		assertEquals(13, c.length);
		for (int k = 1; k <= 13; k++) {
			double expected = 0;
			for (int i = 0; i < m.length; i++) {
				// Expected coefficient k is an orthonormal DCT-II term of the mel bands scaled by
				// 1/10, starting at k = 1.
				expected += Math.sqrt(2.0 / m.length) * Math.cos(Math.PI * k * (i + 0.5) / m.length) * m[i] / 10;
			}
			assertEquals(expected, c[k - 1], 1e-3);
		}
	}

	@Test
	public void peakFrequencyFindsToneBetweenBins() {
		FourierTransform fft = new FourierTransform();
		Capture<Float> peak = fft.connect(new PowerSpectrum()).connect(new PeakFrequency(SR)).connect(new Capture<Float>());
		run(fft, tone(4328.2));
		// 4328.2 Hz lies between bins 100 (≈4306.6 Hz) and 101 (≈4349.7 Hz); a bin centre alone is
		// over 21 Hz off, so passing within 5 Hz needs estimation between bins.
		assertEquals(4328.2, (Float) peak.last, 5);
	}

	@Test
	public void centroidIsPowerWeightedMeanOfDbBins() {
		SpectralCentroid centroid = new SpectralCentroid(8000);
		Capture<Float> out = centroid.connect(new Capture<Float>());
		// Bins at 0, 1000, 2000, 3000 and 4000 Hz; 1000 Hz has twice the power of 3000 Hz.
		run(centroid, new float[] { -100, (float) (10 * Math.log10(2)), -100, 0, -100 });
		// In dB: 3.01 is power 2 at 1000 Hz, 0 is power 1 at 3000 Hz, and −100 is 1e-10 elsewhere,
		// so (2·1000 + 1·3000) / 3 = 5000/3 ≈ 1666.7 Hz.
		assertEquals(5000 / 3.0, (Float) out.last, 1);
	}

	@Test
	public void bandEnergyAveragesEachFrameOnItsOwn() {
		FourierTransform fft = new FourierTransform();
		PowerSpectrum power = fft.connect(new PowerSpectrum());
		Capture<float[]> spectrum = power.connect(new Capture<float[]>());
		Capture<float[]> bands = power.connect(new BandEnergy(8)).connect(new Capture<float[]>());
		// Bin 200 lies in band 3 of eight 64-bin bands (192–255).
		float[] samples = tone(200 * SR / N);
		run(fft, samples);
		float[] first = (float[]) bands.last;
		// The same input run again must give equal bands, so nothing carries over between frames.
		run(fft, samples);

		assertEquals(3, argMax(first));
		float sum = 0;
		for (int i = 192; i < 256; i++) {
			sum += ((float[]) spectrum.last)[i];
		}
		assertEquals(sum / 64, first[3], 1e-3 * sum);
		assertArrayEquals(first, (float[]) bands.last, 0);
	}

	@Test
	public void onsetsAreFoundAtTheClicks() {
		PowerFeature rms = new PowerFeature();
		OnsetDetector onsets = rms.connect(new OnsetDetector());
		onsets.setThreshold(0.2f);
		final List<Long> found = new ArrayList<Long>();
		// Position / N is the frame index; the reported frame lies three after its click, so
		// subtracting 3 gives the click frame.
		onsets.addListener((previous, current) -> found.add(current.getPosition() / N - 3));
		// Bursts at frames 20, 50 and 80; the one at 83 falls within the minimum delay of 80.
		List<Integer> clicks = List.of(20, 50, 80, 83);
		for (int f = 0; f < 120; f++) {
			float[] samples = new float[N];
			if (clicks.contains(f)) {
				java.util.Arrays.fill(samples, 0, 64, 1f);
			}
			Frame frame = new Frame((long) f * N, SR);
			rms.process(frame, frame, samples);
		}
		assertEquals(List.of(20L, 50L, 80L), found);
		// A click frame has 64 ones in 1024 samples: mean square 1/16, root 0.25.
		assertEquals(0.25f, onsets.getPeak(), 1e-6);
	}

	@Test
	public void differenceRangeChangesOnRunningFeature() {
		DifferenceFeature difference = new DifferenceFeature(1f);
		Capture<Float> out = difference.connect(new Capture<Float>());
		run(difference, new float[] { 1, 1, 1, 1 });
		assertEquals(1f, (Float) out.last, 1e-6);
		difference.setRange(0.5f, 1f);
		run(difference, new float[] { 1, 1, 5, 1 });
		assertEquals(5f, (Float) out.last, 1e-6);
	}

	@Test
	public void printersWriteLabelsPositionsAndValues() throws Exception {
		File file = File.createTempFile("features", ".txt");
		file.deleteOnExit();
		float[] values = { 1.5f, 2f };
		Frame frame = new Frame(2048, SR);
		try (FileOutputStream stream = new FileOutputStream(file)) {
			new StreamPrinter<float[]>(stream).process(frame, frame, values);
			new IndexedPrinter<float[]>(stream).process(frame, frame, values);
			new LabelledPrinter<float[]>(() -> "mfcc", stream).process(frame, frame, values);
		}
		// StreamPrinter writes space-separated values with a trailing space; IndexedPrinter writes
		// one position-index-value line per value, then a blank line; LabelledPrinter prefixes the
		// label.
		assertEquals(List.of("1.5 2.0 ", "2048 0 1.5", "2048 1 2.0", "", "mfcc 1.5 2.0 "),
				Files.readAllLines(file.toPath()));
	}
}
