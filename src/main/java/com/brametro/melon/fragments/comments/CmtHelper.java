package com.brametro.melon.fragments.comments;

import android.content.Context;

import com.brametro.melon.custom.tablayout.AbsTabIndicatorLayout;
import com.brametro.melon.utils.log.LogU;

/**
 * Comment helpers shared by the screens with a comment tab.
 */
public class CmtHelper {
    private static final String TAG = "CmtHelper";

    /**
     * Shows the comment count of the content as the badge of the tab at tabIndex. The comment
     * requests are not in this build yet, so the badge is left as it is.
     */
    public static void updateCommentCount(Context context, AbsTabIndicatorLayout tabIndicator, int tabIndex, int chnlSeq,
            String contsRefValue) {
        LogU.w(TAG, "updateCommentCount() " + chnlSeq + "/" + contsRefValue + ": the comment count is not in this build yet");
    }
}
