/*
 * Builds a song row in code as one horizontal line: check box, label, a column with the title over
 * the artists, and a text button, each given an id. setItemInfo fills the title and artist views.
 * setIsRepresentable only stores a flag for callers to read back.
 */
package com.brametro.melon.custom;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.net.v4x.common.MetaContentBaseInterface;
import com.brametro.melon.net.v4x.common.SongInfoBase;

/**
 * The row of a song: a check box (R.id.btn_checkbox), a label (rank or badge), the title and
 * artists, and a button for the song's menu (R.id.btn_action).
 */
public class SongInfoBaseView extends LinearLayout {
    /**
     * Protected so subclasses can reach the parts of the row.
     */
    protected final CheckBox mCheckBox;
    protected final TextView mLabelView;
    protected final TextView mTitleView;
    protected final TextView mArtistView;
    protected final TextView mActionButton;
    /**
     * False until setIsRepresentable(true) is called.
     */
    private boolean mIsRepresentable;

    public SongInfoBaseView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mCheckBox = new CheckBox(context);
        mCheckBox.setId(R.id.btn_checkbox);
        // Not clickable, so it only shows the checked state and taps fall through to the row.
        mCheckBox.setClickable(false);
        addView(mCheckBox);
        mLabelView = new TextView(context);
        addView(mLabelView);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        mTitleView = new TextView(context);
        mTitleView.setId(R.id.title);
        mArtistView = new TextView(context);
        mArtistView.setId(R.id.artist);
        texts.addView(mTitleView);
        texts.addView(mArtistView);
        // Zero width with weight 1 lets the text column take the space left, pushing the action
        // button to the right edge.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mActionButton = new TextView(context);
        mActionButton.setId(R.id.btn_action);
        mActionButton.setText("More");
        // Padding in raw pixels, not scaled by density.
        mActionButton.setPadding(16, 8, 16, 8);
        addView(mActionButton);
    }

    public void setLabelVisibility(int visibility) {
        mLabelView.setVisibility(visibility);
    }

    public View getLabelView() {
        return mLabelView;
    }

    /** Shows the item: a song's name and artists. */
    public void setItemInfo(MetaContentBaseInterface item) {
        // Any other item shows its toString as the title with no artist; a null item leaves both
        // empty.
        if (item instanceof SongInfoBase) {
            SongInfoBase song = (SongInfoBase) item;
            mTitleView.setText(song.songName);
            mArtistView.setText(song.artistName);
        } else {
            mTitleView.setText(item != null ? item.toString() : "");
            mArtistView.setText("");
        }
    }

    /** Whether the row stands for the song itself (its title can be picked as representative). */
    public void setIsRepresentable(boolean isRepresentable) {
        mIsRepresentable = isRepresentable;
    }

    public boolean isRepresentable() {
        return mIsRepresentable;
    }
}
