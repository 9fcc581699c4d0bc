/*
 * On each load, builds one vertical cell for each non-null Playable of Playlist.getVideos(): a
 * square image, loaded with Glide or set to the static no-image drawable, with the MV name below
 * it. The cells sit in a single horizontal LinearLayout, the scroll view's only child. load
 * scrolls to the current MV once layout is done and reports how many cells it built.
 */
package com.brametro.melon.custom;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brametro.melon.R;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.utils.image.ImageUrl;

/**
 * A row of the items of the video playlist (its art and name), shown when a video has ended; a
 * tap on an item tells its position.
 */
public class MelonCoverflow extends HorizontalScrollView {

    public interface OnCoverflowItemClickListener {
        void onItemClick(int position);
    }

    /** Told how many items the row shows once it is loaded. */
    public interface OnCoverflowLoadListener {
        void onLoaded(int count);
    }

    private final LinearLayout row;

    public MelonCoverflow(Context context) {
        this(context, null);
    }

    public MelonCoverflow(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // super.addView installs the row once; the removeAllViews override below clears the row's
        // cells instead, so the row stays.
        super.addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the video playlist, scrolled to the item with this MV id.
     */
    public void load(String currentMvId, final OnCoverflowItemClickListener listener, OnCoverflowLoadListener loadListener) {
        // Starts from an empty row, so repeated loads do not append.
        row.removeAllViews();
        Playlist videos = Playlist.getVideos();
        // A null playlist yields no cells, and onLoaded still gets 0.
        int count = videos != null ? videos.size() : 0;
        // The cell side is 96dp, e.g. 192px at density 2.0.
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        int currentIndex = -1;
        for (int i = 0; i < count; i++) {
            Playable playable = videos.getItemSafely(i);
            if (playable == null) {
                continue;
            }
            // When several items share the MV id the last one wins; a null id matches none, so no
            // scroll happens.
            if (currentMvId != null && currentMvId.equals(playable.getMvid())) {
                currentIndex = i;
            }
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Uri uri = ImageUrl.getAlbumArtFromPlayable(playable);
            // Uri.EMPTY means no art, so the drawable is set directly instead of through Glide.
            if (Uri.EMPTY.equals(uri)) {
                image.setImageResource(R.drawable.noimage_player);
            } else {
                Glide.with(getContext()).load(uri).placeholder(R.drawable.noimage_player).into(image);
            }
            item.addView(image, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(getContext());
            name.setSingleLine(true);
            name.setText(playable.getMvname());
            item.addView(name, new LinearLayout.LayoutParams(size, LayoutParams.WRAP_CONTENT));
            // This is the playlist index, not the cell's place in the row; a skipped null entry
            // makes the two differ.
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            row.addView(item);
        }
        if (currentIndex >= 0) {
            // Each cell is size wide, so index 3 with 192px cells scrolls to 576.
            final int scrollX = currentIndex * size;
            // Posted so the scroll runs after the new cells are laid out.
            post(new Runnable() {
                @Override
                public void run() {
                    scrollTo(scrollX, 0);
                }
            });
        }
        if (loadListener != null) {
            // Counts the cells built, so null entries are left out.
            loadListener.onLoaded(row.getChildCount());
        }
    }

    @Override
    public void removeAllViews() {
        row.removeAllViews();
    }
}
