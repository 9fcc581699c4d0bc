/*
 * Shows the album art of the recent audio playlist as ViewPager pages. refreshThumbnails, or
 * reset, hands the playlist to the inner adapter, which snapshots its size and rebuilds every
 * page, then jumps to the playlist's current item without animation. instantiateItem builds each
 * page from a default ImageView or from the layout set by setLayoutResId. Swipes can be turned
 * off, and a touch listener sees every intercepted event.
 */
package com.brametro.melon.custom.player;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brametro.melon.R;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.utils.image.ImageUrl;

/**
 * A pager of the album arts of the recent audio playlist, at its current item. Each page is an
 * ImageView (or the layout set with setLayoutResId, whose first ImageView takes the art) tagged
 * with its position; the art loads with Glide. A tap on a page is a click on the pager.
 */
public class ThumbnailViewPager extends ViewPager {
    /**
     * Size of default pages and the pager's minimum size; 0 still gives default pages one pixel.
     */
    private int minWidthHeight = 0;
    private int layoutResId = 0;
    private boolean swipeEnabled = true;
    /**
     * Held here so page clicks can report the pager itself as the clicked view.
     */
    private OnClickListener clickListener;
    private OnTouchListener pagerTouchListener;
    private final ThumbnailAdapter adapter = new ThumbnailAdapter();

    public ThumbnailViewPager(Context context) {
        this(context, null);
    }

    public ThumbnailViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    /** The pages are at least this wide and high. */
    public void setMinWidthHeight(int size) {
        minWidthHeight = size;
        setMinimumWidth(size);
        setMinimumHeight(size);
        requestLayout();
    }

    public void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
        // Rebuilds the current pages, since getItemPosition marks every page as gone.
        adapter.notifyDataSetChanged();
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void setPagerTouchListener(OnTouchListener l) {
        pagerTouchListener = l;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
        super.setOnClickListener(l);
    }

    /** Reloads the pages from the playlist and shows its current item. */
    public void reset() {
        refreshThumbnails();
    }

    public void refreshThumbnails() {
        adapter.setPlaylist(Player.getRecentAudioPlaylist());
        Playlist playlist = adapter.playlist;
        int current = playlist != null ? playlist.getCurrentPosition() : -1;
        // A position outside the snapshot count, or -1 when there is no playlist, leaves the page
        // where it is.
        if (current >= 0 && current < adapter.getCount()) {
            setCurrentItem(current, false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (pagerTouchListener != null) {
            // Its result is ignored; it only observes the events passing through.
            pagerTouchListener.onTouch(this, ev);
        }
        // With swipes off, neither touch method claims the touch, so page clicks still reach their
        // pages.
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onTouchEvent(ev);
    }

    private class ThumbnailAdapter extends PagerAdapter {
        Playlist playlist;
        /**
         * Size taken when the playlist is set, so getCount stays the same between
         * notifyDataSetChanged calls even if the playlist grows or shrinks, as ViewPager requires.
         */
        int count;

        void setPlaylist(Playlist playlist) {
            this.playlist = playlist;
            this.count = playlist != null ? playlist.size() : 0;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged destroy and recreate all pages, so
            // new art or a new layout shows.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View page;
            ImageView image;
            if (layoutResId != 0) {
                page = LayoutInflater.from(container.getContext()).inflate(layoutResId, container, false);
                // May be null when the layout holds no ImageView; the page then shows without art.
                image = findImage(page);
            } else {
                image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page = image;
                // At least 1x1, e.g. minWidthHeight 0 gives one pixel each way.
                page.setLayoutParams(new ViewGroup.LayoutParams(Math.max(minWidthHeight, 1), Math.max(minWidthHeight, 1)));
            }
            page.setTag(position);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(ThumbnailViewPager.this);
                    }
                }
            });
            if (image != null) {
                Playable playable = playlist != null ? playlist.getItemSafely(position) : null;
                Uri uri = ImageUrl.getAlbumArtFromPlayable(playable);
                // An empty URI gets the placeholder at once; otherwise Glide shows the placeholder
                // while loading and on error.
                if (Uri.EMPTY.equals(uri)) {
                    image.setImageResource(R.drawable.noimage_player);
                } else {
                    Glide.with(container.getContext()).load(uri).placeholder(R.drawable.noimage_player)
                            .error(R.drawable.noimage_player).into(image);
                }
            }
            container.addView(page);
            return page;
        }

        private ImageView findImage(View view) {
            // Depth first: the first ImageView in child order wins.
            if (view instanceof ImageView) {
                return (ImageView) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    ImageView found = findImage(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
