package com.brametro.melon.player.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.fragments.MelonBaseFragment;
import com.brametro.melon.utils.log.LogU;

/**
 * The video info's second tab: contents related to the video. The request for them is not in
 * this build yet: the page says there are none.
 */
public class VideoRelativeContentsFragment extends MelonBaseFragment {
    private static final String TAG = "VideoRelativeContentsFragment";

    public static VideoRelativeContentsFragment newInstance() {
        return new VideoRelativeContentsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_related_list, container, false);
        LogU.w(TAG, "the related contents request is not in this build yet");
        TextView empty = (TextView) view.findViewById(R.id.empty_text);
        empty.setText(R.string.video_no_contents);
        empty.setVisibility(View.VISIBLE);
        return view;
    }
}
