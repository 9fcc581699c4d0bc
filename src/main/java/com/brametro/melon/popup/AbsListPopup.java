package com.brametro.melon.popup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.utils.ViewUtils;

/**
 * A popup holding a list (layout abs_list_popup): a header with a title, a subtitle and a close
 * button, the list whose adapter the subclass makes, a progress view and an empty view. A list
 * that is over size (isOverSize) gets the height of getPopupHeight() and scrolls; else it wraps
 * its rows. Subclasses may slide the popup in and out with animateSlidingUp/Down.
 */
public abstract class AbsListPopup extends AppCompatDialog {
    private static final long SLIDE_DURATION_MS = 250;

    protected final Context mContext;
    protected RecyclerView mList;
    protected View mEmptyView;
    protected int mHeaderHeight;

    private View mShowingView;
    private View mHeaderView;
    private View mProgressView;
    private RecyclerView.Adapter mContentAdapter;
    private String mTitle;
    private String mSubTitle;

    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateListHeight();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateListHeight();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateListHeight();
        }
    };

    public AbsListPopup(Activity activity) {
        super(activity);
        mContext = activity;
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected abstract RecyclerView.Adapter createAdapter(Context context);

    /** Window parameters hook; by default those given. */
    LayoutParams applyWindowParams(LayoutParams windowParams) {
        return windowParams;
    }

    /** Layout parameters hook; by default those given. */
    LayoutParams applyLayoutParams(LayoutParams layoutParams) {
        return layoutParams;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abs_list_popup);
        Window window = getWindow();
        if (window != null) {
            window.setAttributes(applyLayoutParams(applyWindowParams(window.getAttributes())));
        }

        mShowingView = findViewById(R.id.popup_layout);
        mHeaderView = findViewById(R.id.popup_header);
        mHeaderHeight = mContext.getResources().getDimensionPixelSize(R.dimen.abs_list_popup_header_height);
        mProgressView = findViewById(R.id.popup_progress);
        mEmptyView = findViewById(R.id.popup_empty);
        View close = findViewById(R.id.popup_close);
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePopup();
                }
            });
        }
        updateHeader();

        mList = (RecyclerView) findViewById(R.id.popup_list);
        mList.setLayoutManager(new LinearLayoutManager(mContext));
        mContentAdapter = createAdapter(mContext);
        if (mContentAdapter != null) {
            mContentAdapter.registerAdapterDataObserver(mDataObserver);
        }
        mList.setAdapter(mContentAdapter);

        onViewCreated();
    }

    /** Called at the end of onCreate, once the views and the adapter exist. */
    protected void onViewCreated() {
        updateListHeight();
    }

    public View getShowingView() {
        return mShowingView;
    }

    public RecyclerView.Adapter getContentAdapter() {
        return mContentAdapter;
    }

    public int getItemCount() {
        return mContentAdapter != null ? mContentAdapter.getItemCount() : 0;
    }

    /** The key under which responses of this popup are cached: its class name. */
    public String getCacheKey() {
        return getClass().getName();
    }

    public void showProgress(boolean show) {
        ViewUtils.showWhen(mProgressView, show);
    }

    public void setTitle(String title, String subTitle) {
        mTitle = title;
        mSubTitle = subTitle;
        updateHeader();
    }

    protected boolean hasHeader() {
        return !TextUtils.isEmpty(mTitle);
    }

    protected boolean isOverSize() {
        return false;
    }

    protected int getItemHeight() {
        return mContext.getResources().getDimensionPixelSize(R.dimen.abs_list_popup_item_height);
    }

    /** Header plus every row. */
    protected int getPopupHeight() {
        int height = hasHeader() ? mHeaderHeight : 0;
        return height + getItemHeight() * getItemCount();
    }

    /** The close button's action. */
    protected void closePopup() {
        dismiss();
    }

    /**
     * Slides the popup up from the bottom of its window into place; with dismissOnEnd the popup is
     * dismissed when the slide ends.
     */
    protected void animateSlidingUp(final boolean dismissOnEnd) {
        final View view = mShowingView;
        if (view == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setTranslationY(view.getHeight());
                slide(view, 0, dismissOnEnd);
            }
        });
    }

    /**
     * Slides the popup down out of its window; with dismissOnEnd the popup is dismissed when the
     * slide ends. A popup that is not showing is dismissed at once.
     */
    protected void animateSlidingDown(final boolean dismissOnEnd) {
        final View view = mShowingView;
        if (view == null || !isShowing()) {
            if (dismissOnEnd) {
                AbsListPopup.super.dismiss();
            }
            return;
        }
        slide(view, view.getHeight(), dismissOnEnd);
    }

    private void slide(View view, float toY, final boolean dismissOnEnd) {
        view.animate().translationY(toY).setDuration(SLIDE_DURATION_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (dismissOnEnd) {
                    AbsListPopup.super.dismiss();
                }
            }
        });
    }

    private void updateHeader() {
        if (mHeaderView == null) {
            return;
        }
        ViewUtils.showWhen(mHeaderView, hasHeader());
        ((TextView) findViewById(R.id.popup_title)).setText(mTitle);
        TextView subTitle = (TextView) findViewById(R.id.popup_subtitle);
        subTitle.setText(mSubTitle);
        ViewUtils.showWhen(subTitle, !TextUtils.isEmpty(mSubTitle));
    }

    private void updateListHeight() {
        if (mList == null) {
            return;
        }
        ViewGroup.LayoutParams params = mList.getLayoutParams();
        if (isOverSize()) {
            params.height = getPopupHeight() - (hasHeader() ? mHeaderHeight : 0);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        mList.setLayoutParams(params);
    }
}
