/*
 * Builds a menu dialog in code: a title line, a plain list of item names and, when a button
 * listener is set, a settings line. onCreate reads the title, the items and the listeners to build
 * the views, so these must be set before the popup is first created; later changes are not shown.
 * setListItems keeps only usable items, and the list's positions index that kept list, so a tap
 * maps back to its item. A tap dismisses the popup and then tells whichever of the two item
 * listeners are set.
 */
package com.brametro.melon.popup;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brametro.melon.fragments.MelonBaseFragment;
import com.brametro.melon.net.v4x.response.MyMusicPlaylistPlayListRes;
import com.brametro.melon.types.ContextItemInfo;
import com.brametro.melon.types.ContextItemTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu popup: a title and the visible items' names (a playlist's item: its title); a tap on an
 * item closes the popup and tells the listener.
 */
public class ContextListPopup extends AppCompatDialog {

    /** Told the menu id of the item tapped. */
    public interface OnMenuItemClickListener {
        /**
         * Receives the menuId of the tapped item's itemType.
         */
        void onMenuItemClick(int type);
    }

    /** Told of a tap on the popup's setting button; true keeps the popup open. */
    public interface OnButtonClickListener {
        /**
         * Returning false dismisses the popup after the tap; returning true leaves it showing.
         */
        boolean onSettingClick();
    }

    /**
     * The filtered items, in caller order; position i in the list view is mItems.get(i), because
     * names are added in this same order.
     */
    private final ArrayList<ContextItemInfo> mItems = new ArrayList<ContextItemInfo>();
    private String mTitle;
    private String mSubTitle;
    private OnMenuItemClickListener mMenuItemClickListener;
    /**
     * A second item listener that gets the item's type and params; both listeners may be set, and
     * each tap reaches both.
     */
    private MelonBaseFragment.OnContextMenuItemClickListener mContextMenuItemClickListener;
    private OnButtonClickListener mButtonClickListener;

    public ContextListPopup(Activity activity) {
        super(activity);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setTitle(String title) {
        setTitle(title, null);
    }

    public void setTitle(String title, String subTitle) {
        mTitle = title;
        mSubTitle = subTitle;
    }

    /** Keeps the visible items, in order. */
    public void setListItems(List<ContextItemInfo> items) {
        mItems.clear();
        if (items != null) {
            for (ContextItemInfo item : items) {
                // Drops null, hidden and typeless items, so every kept item has an itemType for
                // onCreate's name lookup and for the tap listeners.
                if (item != null && item.visible && item.itemType != null) {
                    mItems.add(item);
                }
            }
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mMenuItemClickListener = listener;
    }

    public void setOnMenuItemClickListener(MelonBaseFragment.OnContextMenuItemClickListener listener) {
        mContextMenuItemClickListener = listener;
    }

    /** Shows a setting button under the items. */
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mButtonClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16 dp converted to pixels for this screen's density; at density 2.0 it gives 32 px, so
        // the title's bottom padding is 16 px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setPadding(pad, pad, pad, pad / 2);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        // The subtitle goes on a second line of the same text view. An empty title hides the whole
        // line, subtitle included.
        title.setText(TextUtils.isEmpty(mSubTitle) ? mTitle : mTitle + "\n" + mSubTitle);
        title.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        layout.addView(title);

        ArrayList<String> names = new ArrayList<String>();
        for (ContextItemInfo item : mItems) {
            // Name choice: a playlist carried as the item's data gives its plylsttitle; otherwise
            // a ContextItemTitle type supplies its own title; otherwise the type's titleResId
            // string is used.
            Object data = item.params.getData();
            names.add(data instanceof MyMusicPlaylistPlayListRes.RESPONSE.PLAYLISTLIST ? ((MyMusicPlaylistPlayListRes.RESPONSE.PLAYLISTLIST) data).plylsttitle
                    : item.itemType instanceof ContextItemTitle ? ((ContextItemTitle) item.itemType).getTitle(getContext())
                    : getContext().getString(item.itemType.titleResId));
        }
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mItems directly, since names was built from it in the same
                // order.
                ContextItemInfo item = mItems.get(position);
                // Closed first, so that an item may open the next popup.
                dismiss();
                if (mMenuItemClickListener != null) {
                    mMenuItemClickListener.onMenuItemClick(item.itemType.menuId);
                }
                if (mContextMenuItemClickListener != null) {
                    mContextMenuItemClickListener.onMenuItemClick(item.itemType, item.params);
                }
            }
        });
        // Full width and only as tall as its rows, so the settings line sits just under the last
        // item.
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (mButtonClickListener != null) {
            TextView setting = new TextView(getContext());
            setting.setPadding(pad, pad / 2, pad, pad);
            // The label is this literal text, not a string resource.
            setting.setText("Settings");
            setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener decides: true keeps the popup open, false closes it.
                    if (!mButtonClickListener.onSettingClick()) {
                        dismiss();
                    }
                }
            });
            layout.addView(setting);
        }
        // The content is set only here, once, when the dialog is created.
        setContentView(layout);
    }
}
