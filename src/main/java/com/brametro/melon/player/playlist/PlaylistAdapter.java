package com.brametro.melon.player.playlist;

import android.content.Context;

/**
 * The list adapter of the Music and Edu tabs: the rows of the tab's playlist, with a search over
 * them.
 */
public class PlaylistAdapter extends PlaylistBaseFragment.PlaylistBaseAdapter {

    public PlaylistAdapter(PlaylistBaseFragment fragment, Context context) {
        super(fragment, context);
    }

    /**
     * Shows only the items matching the keyword (all of them for an empty one). refresh redraws
     * the rows; needPosTop brings the list back to its first row.
     */
    public void search(String keyword, boolean refresh, boolean needPosTop) {
        search(keyword, refresh);
        PlaylistBaseFragment fragment = (PlaylistBaseFragment) getFragment();
        if (needPosTop && fragment != null && fragment.getRecyclerView() != null) {
            fragment.getRecyclerView().scrollToPosition(0);
        }
    }
}
