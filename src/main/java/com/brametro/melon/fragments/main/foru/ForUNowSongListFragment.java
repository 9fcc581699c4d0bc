/*
 * Shows the song list held by the ForUNowSongList singleton as the plain text of one inflated
 * TextView, with one "song - artist" line per song. The text is built once, when the view is
 * created. onFetchStart returns false and starts no fetch.
 */
package com.brametro.melon.fragments.main.foru;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.fragments.MelonBaseFragment;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.ForUNowSongList;

import java.util.ArrayList;

/**
 * The songs of the current "now" situation (ForUNowSongList), one line each.
 */
public class ForUNowSongListFragment extends MelonBaseFragment {
    private static final String ARG_SITU_SEQ = "argSituSeq";
    private static final String ARG_SSPEC_SEQ = "argSspecSeq";
    private static final String ARG_PLAY = "argPlay";

    /**
     * The values go into the arguments bundle, which Android keeps when it re-creates the
     * fragment.
     */
    public static ForUNowSongListFragment newInstance(String situSeq, String sspecSeq, boolean play) {
        ForUNowSongListFragment f = new ForUNowSongListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SITU_SEQ, situSeq);
        args.putString(ARG_SSPEC_SEQ, sspecSeq);
        args.putBoolean(ARG_PLAY, play);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of main_tab_list_item must be a TextView, or this cast throws
        // ClassCastException.
        TextView view = (TextView) inflater.inflate(R.layout.main_tab_list_item, container, false);
        StringBuilder sb = new StringBuilder();
        ArrayList<? extends SongInfoBase> songs = ForUNowSongList.getInstance().getSongList();
        // A null list leaves the text empty.
        if (songs != null) {
            for (SongInfoBase song : songs) {
                // For example, two songs give "A - X\nB - Y\n", so the text ends with a trailing
                // newline.
                sb.append(song.songName).append(" - ").append(song.artistName).append('\n');
            }
        }
        view.setText(sb.toString());
        return view;
    }

    @Override
    protected boolean onFetchStart(FetchType type, FetchParam param, String reason) {
        return false;
    }
}
