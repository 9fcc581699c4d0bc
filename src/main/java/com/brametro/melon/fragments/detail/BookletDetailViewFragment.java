package com.brametro.melon.fragments.detail;

import java.io.Serializable;

/**
 * The booklet viewer. It is not in this build yet (Navigator.openBooklet logs); only the page
 * description its openers pass is here.
 */
public class BookletDetailViewFragment {
    public static class BookletInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        public String imagePath;
    }
}
