/*
 * A titled list dialog whose header and adapter are built in onCreate. makeHeaderView shows or
 * hides the header according to the stored title, and createAdapter, which subclasses may
 * override, supplies the rows. Title and subtitle must be set before the first show, because only
 * onCreate reads them. Row taps are passed on with the adapter, the tapped view, the adapter's
 * item and its position.
 */
package com.brametro.melon.popup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.adapters.PopupTextListAdapter;
import com.brametro.melon.types.ContextItemInfo;

/**
 * A popup of text rows (layout text_list_popup): a header with the title and a close button, and
 * a list whose rows come from createAdapter. A row tap goes to the item click listener.
 */
public class TextListPopup extends AppCompatDialog {

    public interface OnItemClickListener {
        void onItemClick(PopupTextListAdapter adapter, View view, ContextItemInfo itemInfo, int position);
    }

    /**
     * The activity given to the constructor; createAdapter builds the adapter from it.
     */
    protected final Context mContext;
    protected PopupTextListAdapter mAdapter;
    protected View mHeaderView;
    /**
     * Read from resources in the constructor, so subclasses can change these colours before
     * createAdapter applies them.
     */
    protected int mItemBgColor;
    protected int mTextColor;

    private String mTitle;
    private String mSubTitle;
    private OnItemClickListener mOnItemClickListener;

    public TextListPopup(Activity activity) {
        super(activity);
        mContext = activity;
        mItemBgColor = activity.getResources().getColor(R.color.popup_bg);
        mTextColor = activity.getResources().getColor(R.color.popup_text);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_list_popup);
        mHeaderView = findViewById(R.id.popup_header);
        makeHeaderView();

        // Built after the header; the returned adapter is stored here as well, since an overriding
        // createAdapter may not set the field itself.
        mAdapter = createAdapter(mContext);
        ListView list = (ListView) findViewById(R.id.popup_list);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnItemClickListener != null) {
                    // The item comes from the adapter at the tapped position; a tap does nothing
                    // while no listener is set.
                    mOnItemClickListener.onItemClick(mAdapter, view, mAdapter.getItem(position), position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    protected PopupTextListAdapter createAdapter(Context context) {
        // Reuses an adapter made earlier, so a second onCreate keeps its rows; the colours are
        // applied again each time.
        if (mAdapter == null) {
            mAdapter = new PopupTextListAdapter(context);
        }
        mAdapter.setColors(mItemBgColor, mTextColor);
        return mAdapter;
    }

    /** "title - subtitle", or the title alone. */
    public String getTitle() {
        // A title of "Top" with a subtitle of "Songs" gives "Top - Songs"; a null or empty
        // subtitle gives the title alone.
        return TextUtils.isEmpty(mSubTitle) ? mTitle : mTitle + " - " + mSubTitle;
    }

    /** Shows getTitle() in the header, hides the header without a title; close dismisses. */
    protected void makeHeaderView() {
        String title = getTitle();
        // The header is hidden when getTitle returns null or an empty string.
        mHeaderView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) mHeaderView.findViewById(R.id.popup_title)).setText(title);
        // The view with id play_facing acts as the close button.
        mHeaderView.findViewById(R.id.play_facing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Clears any subtitle set earlier.
     */
    public void setTitle(String title) {
        setTitle(title, null);
    }

    public void setTitle(String title, String subTitle) {
        // Only stores the values; the header shows them when onCreate runs.
        mTitle = title;
        mSubTitle = subTitle;
    }
}
