package com.brametro.melon.constants;

/**
 * Length limits of the text that users type in.
 */
public class MelonLimits {

    /** The most characters a text field of this kind accepts. */
    public static class TextLimit {
        public final int maxLength;

        public TextLimit(int maxLength) {
            this.maxLength = maxLength;
        }
    }

    /** Titles and short texts. */
    public static final TextLimit TEXT_A = new TextLimit(40);
}
