package audio.features;

import audio.core.AbstractFeature;
import audio.util.Frame;

/**
 * Performs a fourier transform on an array of floats.
 */

public class FourierTransform extends AbstractFeature<float[][], float[]> {

	private float[] buffer = null;

	protected float[] lowHalf, highHalf;

	public FourierTransform() {
		super();
		output = new float[2][];
	}
	
	public static float halve(float freq){
		return freq/2.0f;
	}
	
	/**
	 * Converts a bin index to Hz: with sampleRate 44100 and frameSize 1024, bin 10 gives 44100 *
	 * 10 / 1024 = 430.66.
	 */
	public static float scaleRatio(float freq, int frameSize,float sampleRate){
		return sampleRate * freq / frameSize;
	}
	
	/**
	 * Divides by freq, so a freq of 0 gives infinity; scaleInverse(2, 1024, 1) = 512.
	 */
	public static float scaleInverse(float freq, int frameSize,float sampleRate){
		return sampleRate * frameSize / freq;
	}

	@Override
	public void process(Frame frame,Frame offset, float[] audioFloatBuffer) {
		// The input is copied because the transform runs in place; the buffer is reallocated only
		// when the input length changes.
		if (buffer == null || buffer.length != audioFloatBuffer.length) {
			buffer = new float[audioFloatBuffer.length];
		}
		System.arraycopy(audioFloatBuffer, 0, buffer, 0, audioFloatBuffer.length);
		// The length is halved into complex values for the radix-2 fft, so it is expected to be a
		// power of two.
		realFftStage(buffer, buffer.length, true);
		outputSize = buffer.length;
		lowHalf = expandSpectrum(buffer, buffer.length);
		highHalf = computeImagPart(buffer, buffer.length);
		
		// lowHalf holds the mirrored real parts and highHalf the imaginary parts, both freshly
		// allocated on every call.
		output[0] = lowHalf;
		output[1] = highHalf;
		dispatch(frame,offset);
	}

	/**
	 * Real-valued FFT stage. In the forward direction the interleaved data is transformed as a complex array of half
	 * the length and then separated into the spectrum of the real input; otherwise the steps are reversed.
	 * 
	 * @param b
	 *            the data, transformed in place
	 * @param n
	 *            the number of real data points
	 * @param isign
	 *            true for the forward transform, false for the inverse
	 */
	protected static void realFftStage(float[] b, int n, boolean isign) {
		float a_i;
		float isgn;
		double wtemp, wr, wpr, wpi, wi, theta;
		// Values are paired from both ends, so a quarter of the points covers the whole array.
		int n4 = n >> 2;
		int np3 = n + 3;

		double pi = 3.141592653589793;

		// theta = 2 * pi / n, the angle step between neighbouring twiddle factors.
		theta = pi / (n >> 1);
		if (isign) {
			isgn = -0.5f;
			fft(b, n >> 1, true);
		} else {
			isgn = 0.5f;
			theta = -theta;
		}

		// Calculate the twiddle factor recurrence values

		wtemp = Math.sin(0.5 * theta);
		// wpr = -2 sin^2(theta / 2) = cos(theta) - 1, so the updates in the loop rotate w by theta
		// without calling cos and sin per step.
		wpr = wtemp * (-2.0 * wtemp);
		wpi = Math.sin(theta);

		// w starts one step in, because the first complex pair is handled after the loop.
		wr = 1.0 + wpr;
		wi = wpi;

		// Separate the transforms of the even and odd samples, pairwise from both ends

		for (int i = 2; i <= n4; i++) {
			// For n = 8 and i = 2 this gives i0 = 3, i1 = 4, i2 = i3 = 7, so b[2], b[3] are paired
			// with b[6], b[7].
			int i0 = -1 + (i + i);
			int i1 = i0 + 1;
			int i2 = np3 - i1;
			int i3 = -1 + (i2 + 1);

			float h1i = 0.5f * (b[i1 - 1] - b[i3]);
			float h2r = -isgn * (b[i1 - 1] + b[i3]);
			float h1r = 0.5f * (b[i0 - 1] + b[i2 - 1]);
			float h2i = isgn * (b[i0 - 1] - b[i2 - 1]);

			b[i0 - 1] = (float) (h1r + wr * h2r - wi * h2i);
			b[i1 - 1] = (float) (h1i + wr * h2i + wi * h2r);
			b[i2 - 1] = (float) (h1r - wr * h2r + wi * h2i);
			b[i3] = (float) (-h1i + wr * h2i + wi * h2r);

			wtemp = wr;
			wr += wr * wpr - wi * wpi;
			wi += wi * wpr + wtemp * wpi;
		}

		// Process first and Nyquist element

		if (isign) {
			// In the forward direction b[0] ends up as the DC value and b[1] as the Nyquist value,
			// both purely real.
			a_i = b[0];
			b[0] += b[1];
			b[1] = a_i - b[1];
		} else {
			a_i = b[0];
			b[0] = 0.5f * (a_i + b[1]);
			b[1] = 0.5f * (a_i - b[1]);
			// The inverse unpacks first and runs the complex fft last, the reverse of the forward
			// order.
			fft(b, n >> 1, false);
		}
	}

	/**
	 * Reads the packed layout (DC, Nyquist, then real and imaginary pairs) and mirrors the real
	 * parts: for length 8, output[1] = output[7] = input[2] and output[4] = input[1].
	 */
	protected static float[] expandSpectrum(float[] input, int length) {

		float[] output = new float[length];

		output[0] = input[0];
		output[output.length / 2] = input[1];

		int se = -1 + output.length;
		for (int i = 1; i < se; i++) {
			float real = input[2 * i]; // real
			output[i] = real;
			output[se] = real;
			se--;
		}
		return output;
	}

	/**
	 * Imaginary parts are mirrored with opposite signs; the DC and Nyquist entries stay 0.
	 */
	protected static float[] computeImagPart(float[] input, int length) {
		float[] output = new float[length];
		int se = -1 + output.length;
		for (int i = 1; i < se; i++) {
			float imag = input[1 + 2 * i];// imag
			output[se] = imag;
			output[i] = -imag;
			se--;
		}
		return output;
	}

	/*******************************************************************************
	 * In-place, iterative, decimation in time, radix 2 FFT on interleaved complex data of nd2 complex values. isign
	 * selects the forward (true) or inverse (false) direction.
	 * */
	private static void fft(float[] x, int nd2, boolean isign) {

		int i, j, m;
		int m_max, m_step;
		// x holds 2 * nd2 floats, real and imaginary alternating; the indexes below are 1-based
		// and shifted by -1.
		int n = nd2 << 1;

		// BIT REVERSAL OF DATA STORED IN ARRAY x

		j = 1;
		for (i = 1; i < n; i += 2) {
			// Swapping only when j > i exchanges each pair once instead of twice.
			if (j > i) {
				float temp_r = x[j - 1]; // real component
				x[j - 1] = x[i - 1];
				x[i - 1] = temp_r;
				float temp_i = x[j]; // imaginary component
				x[j] = x[i];
				x[i] = temp_i;
			}
			m = n >> 1;
			while (m >= 2 && j > m) {
				j -= m;
				m >>= 1;
			}
			j += m;
		}

		// LOOP EXECUTES LOG2(NFFT) TIMES - ONCE FOR EACH BIT POSITION IN COMPLEX DATA INPUT

		m_max = 2;
		while (n > m_max) {
			m_step = m_max << 1;
			// 6.28318530717959 is 2 * pi; the inverse direction negates the angle.
			double theta = 6.28318530717959 / m_max;
			if (!isign)
				theta = -theta;
			double wtemp = Math.sin(0.5 * theta);
			double wpr = wtemp * (-2.0 * wtemp);
			double wpi = Math.sin(theta);
			double wr = 1.0;
			double wi = 0.0;
			m = 1;

			// Butterflies of the current stage

			while (m < m_max) {

				for (i = m; i <= n; i += m_step) {
					j = i + m_max;

					float tempr = (float) (wr * x[-1 + j] - wi * x[j]);
					float tempi = (float) (wr * x[j] + wi * x[-1 + j]);
					x[-1 + j] = x[-1 + i] - tempr;
					x[j] = x[i] - tempi;
					x[-1 + i] += tempr;
					x[i] += tempi;
				}
				wtemp = wr;
				wr += wr * wpr - wi * wpi;
				wi += wi * wpr + wtemp * wpi;
				m += 2;
			}
			m_max = m_step;
		}
	}
}
