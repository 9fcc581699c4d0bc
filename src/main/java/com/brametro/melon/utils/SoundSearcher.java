package com.brametro.melon.utils;

import java.util.Locale;

/**
 * Initial-consonant (chosung) keys of Korean names, for grouping and searching lists.
 */
public class SoundSearcher {

    private static final char HANGUL_BEGIN = 0xAC00;
    private static final char HANGUL_END = 0xD7A3;
    private static final int SYLLABLES_PER_INITIAL = 21 * 28;

    private static final char[] CHOSUNG = {
        'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ', 'ㅆ', 'ㅇ', 'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ'
    };

    /** The 14 groups of the list index; a doubled consonant goes with its single one. */
    private static final char[] GROUPS = {
        'ㄱ', 'ㄴ', 'ㄷ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅅ', 'ㅇ', 'ㅈ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ'
    };
    private static final int[] GROUP_OF_CHOSUNG = {
        0, 0, 1, 2, 2, 3, 4, 5, 5, 6, 6, 7, 8, 8, 9, 10, 11, 12, 13
    };

    private SoundSearcher() {
    }

    private static boolean isHangul(char c) {
        return c >= HANGUL_BEGIN && c <= HANGUL_END;
    }

    /**
     * The initial consonant of each Hangul syllable; other characters stay as they are.
     */
    public static String getChosung(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(isHangul(c) ? CHOSUNG[(c - HANGUL_BEGIN) / SYLLABLES_PER_INITIAL] : c);
        }
        return sb.toString();
    }

    /**
     * Group of the first character: 0-13 for the consonant groups, 14-39 for A-Z, 40 for the rest.
     */
    public static int getPrefixIndex(String text) {
        if (text == null || text.length() == 0) {
            return GROUPS.length + 26;
        }
        char c = Character.toUpperCase(text.charAt(0));
        if (isHangul(c)) {
            return GROUP_OF_CHOSUNG[(c - HANGUL_BEGIN) / SYLLABLES_PER_INITIAL];
        }
        for (int i = 0; i < CHOSUNG.length; i++) {
            if (CHOSUNG[i] == c) {
                return GROUP_OF_CHOSUNG[i];
            }
        }
        if (c >= 'A' && c <= 'Z') {
            return GROUPS.length + (c - 'A');
        }
        return GROUPS.length + 26;
    }

    /**
     * Label of the first character's group: its consonant group, its capital letter, or "#".
     */
    public static String getPrefixToUpperCase(String text) {
        int index = getPrefixIndex(text);
        if (index < GROUPS.length) {
            return String.valueOf(GROUPS[index]);
        }
        if (index < GROUPS.length + 26) {
            return text.substring(0, 1).toUpperCase(Locale.US);
        }
        return "#";
    }
}
