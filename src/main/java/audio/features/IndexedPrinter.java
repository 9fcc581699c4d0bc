package audio.features;

import audio.util.Frame;
import java.io.FileOutputStream;

/**
 * Prints the frame position, index and value on a line in a stream, each array element is printed on a new line
 * and each array or other type is followed by a new line.
 */
public class IndexedPrinter<T> extends StreamPrinter<T> {

	private int frameCount;

	public IndexedPrinter(FileOutputStream stream) {
		super(stream);
		frameCount = 0;
	}

	@Override
	public void process(Frame frame,Frame offset, Object value) {
		// Each float goes on its own line as frame position, index and value, with a blank line
		// after the array; frameCount counts every processed value.
		if (value instanceof float[]) {
			float[] data = (float[]) value;
			for (int i = 0; i < data.length; i++) {
				out.println(frame.getPosition() + " " + i + " " + data[i]);
			}
			out.println();
			frameCount++;
		} else {
			out.println(value);
			frameCount++;
		}

	}

}
