package com.brametro.melon.custom.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brametro.melon.R;

import java.util.ArrayList;

/**
 * The tab row of the now-playing list: besides each tab's count it marks the tab whose playlist
 * is playing, and can show a tab's "new" mark.
 */
public class ScrollTabLayoutPlayList extends ScrollTabLayout {

    private final ArrayList<View> mPlayingMarks = new ArrayList<View>();
    private final ArrayList<View> mNewIcons = new ArrayList<View>();
    private int mPlayingTab = -1;
    private boolean mPlaying = false;

    public ScrollTabLayoutPlayList(Context context) {
        super(context);
    }

    public ScrollTabLayoutPlayList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void notifyDataSetChanged() {
        mPlayingMarks.clear();
        mNewIcons.clear();
        super.notifyDataSetChanged();
        updatePlayingMark();
    }

    /** The tab with, after the title and count, a playing mark and the tab's "new" mark. */
    @Override
    protected View createTabView(TabInfo info, int position) {
        ViewGroup tab = (ViewGroup) super.createTabView(info, position);
        View count = tab.getChildAt(tab.getChildCount() - 1);
        if (count instanceof TextView) {
            if (info.countTextSize > 0) {
                ((TextView) count).setTextSize(TypedValue.COMPLEX_UNIT_DIP, info.countTextSize);
            }
            if (info.countTextColor != null) {
                ((TextView) count).setTextColor(info.countTextColor);
            }
        }
        TextView playing = new TextView(getContext());
        playing.setText(R.string.playlist_tab_playing);
        playing.setVisibility(View.GONE);
        tab.addView(playing);
        mPlayingMarks.add(playing);

        ImageView newIcon = new ImageView(getContext());
        if (info.newIconResId != 0) {
            newIcon.setImageResource(info.newIconResId);
        }
        newIcon.setVisibility(View.GONE);
        tab.addView(newIcon);
        mNewIcons.add(newIcon);
        return tab;
    }

    /** Selects the tab at index, with its page. */
    public void setCurrentItem(int index) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(index, false);
        }
    }

    /** The tab whose playlist is the player's. */
    public void setPlayingTab(int index) {
        mPlayingTab = index;
        updatePlayingMark();
    }

    /** Whether the player plays now; the playing tab is marked only then. */
    public void setPlaying(boolean playing) {
        mPlaying = playing;
        updatePlayingMark();
    }

    private void updatePlayingMark() {
        for (int i = 0; i < mPlayingMarks.size(); i++) {
            mPlayingMarks.get(i).setVisibility(mPlaying && i == mPlayingTab ? View.VISIBLE : View.GONE);
        }
    }

    public void setTabCount(int index, String count) {
        setCount(index, count);
    }

    public void setNewIconVisible(int index, boolean visible) {
        if (index >= 0 && index < mNewIcons.size()) {
            mNewIcons.get(index).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
