/*
 * Shows the songs a DJ playlist starts from. newInstance copies the given songs into an ArrayList
 * and stores it in the arguments as a Serializable. createRecyclerViewAdapter reads that list back
 * and adds each song to a ContentAdapter as a Playable tagged with mMenuId. onCreateRecyclerView
 * gives the detail list only a vertical layout manager.
 */
package com.brametro.melon.fragments.mymusic;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brametro.melon.R;
import com.brametro.melon.adapters.common.ContentAdapter;
import com.brametro.melon.fragments.MetaContentBaseFragment;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.playback.Playable;

import java.util.ArrayList;

/**
 * Making a DJ playlist from the songs of a playlist: lists the songs it starts from.
 */
public class DjPlaylistMakeFragment extends MetaContentBaseFragment {
    private static final String ARG_SONGS = "argSongs";

    public static DjPlaylistMakeFragment newInstance(ArrayList<? extends SongInfoBase> songs) {
        DjPlaylistMakeFragment fragment = new DjPlaylistMakeFragment();
        Bundle args = new Bundle();
        // The copy is stored as an ArrayList of SongInfoBase, whatever element subtype the caller
        // used. A null songs list throws here, because the ArrayList copy constructor needs a
        // collection.
        args.putSerializable(ARG_SONGS, new ArrayList<SongInfoBase>(songs));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail_meta_content, container, false);
    }

    @Override
    protected RecyclerView onCreateRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.detail_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return recyclerView;
    }

    @Override
    protected RecyclerView.Adapter<?> createRecyclerViewAdapter(@NonNull Context context) {
        ContentAdapter adapter = new ContentAdapter(this, context) {
        };
        Bundle args = getArguments();
        // Missing arguments or a value that is not an ArrayList leave the adapter empty.
        Object songs = args != null ? args.getSerializable(ARG_SONGS) : null;
        if (songs instanceof ArrayList) {
            for (Object song : (ArrayList<?>) songs) {
                // Each element is cast to SongInfoBase, and mMenuId is read when the adapter is
                // created.
                adapter.add(Playable.from((SongInfoBase) song, mMenuId));
            }
        }
        return adapter;
    }
}
