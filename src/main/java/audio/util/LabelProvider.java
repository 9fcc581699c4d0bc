/*
 * Supplies one text label through getLabel.
 */
package audio.util;

public interface LabelProvider {

	String getLabel();
}
