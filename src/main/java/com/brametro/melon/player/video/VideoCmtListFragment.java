package com.brametro.melon.player.video;

import com.brametro.melon.fragments.comments.CmtListFragment;

import java.util.ArrayList;

/**
 * The video info's comment tab: the comment list of the video, telling the info screen when a
 * comment is removed so it can refresh the tab's count.
 */
public class VideoCmtListFragment extends CmtListFragment {

    public interface OnCmtRemoveListener {
        void onRemoveComment(String cntSeq);
    }

    private final ArrayList<OnCmtRemoveListener> removeListeners = new ArrayList<>();

    public static VideoCmtListFragment newInstance(Param param) {
        return init(new VideoCmtListFragment(), param);
    }

    public void addOnCmtRemoveListener(OnCmtRemoveListener listener) {
        if (listener != null && !removeListeners.contains(listener)) {
            removeListeners.add(listener);
        }
    }

    /** A comment of the list was removed: the listeners hear it. */
    protected void onCommentRemoved(String cntSeq) {
        for (OnCmtRemoveListener listener : removeListeners) {
            listener.onRemoveComment(cntSeq);
        }
    }
}
