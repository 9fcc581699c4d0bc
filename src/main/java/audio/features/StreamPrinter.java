/*
 * Writes each value to a print stream: float and Object arrays become one line of space-separated
 * elements, and anything else is printed by println using its string form.
 */
package audio.features;

import audio.core.AbstractFeature;
import audio.util.Frame;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * Print out data on a stream.
 */
public class StreamPrinter<T> extends AbstractFeature<Object, T> {

	/**
	 * Protected so subclasses can print to the same stream.
	 */
	protected PrintStream out;

	public StreamPrinter(FileOutputStream stream) {
		out = new PrintStream(stream);
	}

	@Override
	public void process(Frame frame,Frame offset, T value) {
		if (value instanceof float[]) {
			float[] data = (float[]) value;
			for (int i = 0; i < data.length; i++) {
				out.print(data[i]);
				out.print(" ");
			}
			out.println();
		} else if (value instanceof Object[]) {
			Object[] data = (Object[]) value;
			for (int i = 0; i < data.length; i++) {
				out.print(data[i]);
				out.print(" ");
			}
			out.println();
		} else {
			out.println(value);
		}

	}
}
