/*
 * Groups theme page identifiers: PageTypeCode holds shared ContsTypeCode constants built from code
 * strings, and PageSeqCode holds plain string sequence names.
 */
package com.brametro.melon.net.v4x.common;

public class ThemeTypeCode {
    public static class PageTypeCode extends ContsTypeCode {
        /**
         * The private constructor blocks creating PageTypeCode from outside; its constants are
         * plain ContsTypeCode instances, not PageTypeCode.
         */
        private PageTypeCode(String code) {
            super(code);
        }

        //아즈톡 콘텐츠 클래스
        public static final ContsTypeCode AZTALK_PHOTO = new ContsTypeCode("G20002");
        public static final ContsTypeCode AZTALK_MV = new ContsTypeCode("G20003");
        public static final ContsTypeCode AZTALK_MV_MELONTV = new ContsTypeCode("G20010");
        public static final ContsTypeCode AZTALK_MV_YOUTUBE = new ContsTypeCode("G20009");
        public static final ContsTypeCode AZTALK_PHOTO_MULTI = new ContsTypeCode("G29999");

        //테마 관련
        public static final ContsTypeCode THEME_MAIN = new ContsTypeCode("APP001");
        /**
         * These reuse the same code strings as StoryTypeCode.PageTypeCode MAIN, REL_SONG and
         * SUGGESTED_CONTENTS, but wrapped as ContsTypeCode, so compare through ContsTypeCode
         * rather than against those Strings.
         */
        public static final ContsTypeCode THEME_REL_SONG = new ContsTypeCode("APP003");
        public static final ContsTypeCode THEME_SUGGEST_CONTENTS = new ContsTypeCode("APP004");
    }

    public static class PageSeqCode {
        public static final String MAIN = "MAIN";
        public static final String SONGLIST = "SONGLIST";
        public static final String SUGGESTLIST = "SUGGESTLIST";
    }
}
