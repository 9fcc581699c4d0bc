package com.brametro.melon.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.utils.log.LogU;

import java.util.ArrayList;

/**
 * The bar of actions on a list's marked items (download, add to, delete) shown under a list in
 * edit mode. A layout type picks its buttons; a tap tells the listener the button's item and id.
 */
public class ToolBar extends LinearLayout {
    private static final String TAG = "ToolBar";

    public static final int ITEM_DOWNLOAD = 1;
    public static final int ITEM_ADD_TO = 2;
    public static final int ITEM_DELETE = 4;
    public static final int ITEM_DELETE_VIDEO = 16;
    public static final int ITEM_PLAY = 32;
    public static final int ITEM_ADD = 64;

    /** One button of the bar. */
    public static class ToolBarItem {
        public final int id;
        public final int titleResId;
        View view;

        ToolBarItem(int id, int titleResId) {
            this.id = id;
            this.titleResId = titleResId;
        }

        public View getView() {
            return view;
        }
    }

    public interface OnToolBarListener {
        void onToolBarClick(ToolBarItem item, int itemId);
    }

    private final ArrayList<ToolBarItem> mItems = new ArrayList<ToolBarItem>();
    private int mLayoutType = -1;
    private OnToolBarListener mListener;

    public ToolBar(Context context) {
        this(context, null);
    }

    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Gives the bar the buttons of a layout type: 2 download, add to and delete (songs); 4 delete
     * (My Music's playlists); 5 download and add to; 507 delete (videos); 1000 play, add to the
     * now-playing list and download (a chart's songs); 1006 download and delete (edu). Returns the
     * bar, or null for a null bar.
     */
    public static ToolBar init(ToolBar toolBar, int layoutType) {
        return initLayoutType(toolBar, layoutType);
    }

    public static ToolBar initLayoutType(ToolBar toolBar, int layoutType) {
        if (toolBar == null) {
            LogU.w(TAG, "initLayoutType() invalid toolbar");
            return null;
        }
        if (toolBar.mLayoutType == layoutType) {
            return toolBar;
        }
        toolBar.mLayoutType = layoutType;
        toolBar.mItems.clear();
        toolBar.removeAllViews();
        switch (layoutType) {
            case 2:
                toolBar.addItem(ITEM_DOWNLOAD, R.string.toolbar_download);
                toolBar.addItem(ITEM_ADD_TO, R.string.toolbar_add_to);
                toolBar.addItem(ITEM_DELETE, R.string.toolbar_delete);
                break;
            case 4:
                toolBar.addItem(ITEM_DELETE, R.string.toolbar_delete);
                break;
            case 5:
                toolBar.addItem(ITEM_DOWNLOAD, R.string.toolbar_download);
                toolBar.addItem(ITEM_ADD_TO, R.string.toolbar_add_to);
                break;
            case 507:
                toolBar.addItem(ITEM_DELETE_VIDEO, R.string.toolbar_delete);
                break;
            case 1000:
                toolBar.addItem(ITEM_PLAY, R.string.toolbar_play);
                toolBar.addItem(ITEM_ADD, R.string.toolbar_add);
                toolBar.addItem(ITEM_DOWNLOAD, R.string.toolbar_download);
                break;
            case 1006:
                toolBar.addItem(ITEM_DOWNLOAD, R.string.toolbar_download);
                toolBar.addItem(ITEM_DELETE, R.string.toolbar_delete);
                break;
            default:
                LogU.w(TAG, "initLayoutType() unknown layout type: " + layoutType);
                break;
        }
        return toolBar;
    }

    private void addItem(int id, int titleResId) {
        final ToolBarItem item = new ToolBarItem(id, titleResId);
        TextView button = new TextView(getContext());
        button.setText(titleResId);
        button.setGravity(Gravity.CENTER);
        button.setId(id);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && v.isEnabled()) {
                    mListener.onToolBarClick(item, item.id);
                }
            }
        });
        item.view = button;
        mItems.add(item);
        addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    public int getLayoutType() {
        return mLayoutType;
    }

    public void setOnToolBarListener(OnToolBarListener listener) {
        mListener = listener;
    }

    /** The button with an item id, or null when the layout type has none. */
    public ToolBarItem getItem(int itemId) {
        for (ToolBarItem item : mItems) {
            if (item.id == itemId) {
                return item;
            }
        }
        return null;
    }

    public void setItemEnabled(int itemId, boolean enabled) {
        ToolBarItem item = getItem(itemId);
        if (item != null) {
            item.view.setEnabled(enabled);
            item.view.setAlpha(enabled ? 1f : 0.4f);
        }
    }
}
