package audio.features;

import audio.core.AbstractFeature;
import audio.util.Frame;
import audio.util.LabelProvider;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Array;

/**
 * The labelled printer prints both the label and the values of an array separated with spaces.
 */
public class LabelledPrinter<T> extends AbstractFeature<Object, T> {
	private PrintStream out;
	
	private LabelProvider printer;

	public LabelledPrinter(LabelProvider printer, FileOutputStream stream) {
		
		this.printer = printer;
		out = new PrintStream(stream);
	}

	@Override
	public void process(Frame frame,Frame offset, T value) {		
		// Object[] and float[] values get the label in front; any other value is printed whole by
		// println without a label.
		if (value instanceof Object[] || value instanceof float[]) {
			out.print(printer.getLabel());
			out.print(" ");
			for (int i = 0; i < Array.getLength(value); i++) {
				out.print(Array.get(value, i));
				out.print(" ");
			}
			out.println();
		}  else {
			out.println(value);
		}

	}

}
