/*
 * Shows the download service's failed and pending queues as two sections of one list and handles
 * the section buttons that remove all, retry, resume or pause. Refresh requests come from a
 * content observer on both queue URIs, from EventBus status events, from configuration changes and
 * from onResume. Each request goes through refreshAdapters, which keeps at most one refresh
 * message queued on RefreshHandler, and refreshAdaptersReal then builds a fresh
 * SeparatedListAdapter. Observer and EventBus registration last from onStart to onStop, and the
 * service binding lasts from onResume to onPause. The two row adapters read counts and items
 * straight from DownloadService's static methods and keep no copy of the queues.
 */
package com.brametro.melon.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.custom.MelonTextView;
import com.brametro.melon.custom.TitleBar;
import com.brametro.melon.downloader.DownloadService;
import com.brametro.melon.eventbus.EventBusHelper;
import com.brametro.melon.eventbus.EventDownloadStatusChanged;
import com.brametro.melon.popup.MelonPopupUtils;
import com.brametro.melon.task.TaskServiceManager;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.NetUtils;
import com.brametro.melon.utils.ToastManager;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Click handling works on the String tag of a MelonTextView, and the constants below are the only
 * tags that trigger an action.
 */
public class DownloadManagerFragment extends ScrollObservableBaseFragment implements OnClickListener, OnItemClickListener {
    private static final String TAG = "DownloadManagerFragment";

    /**
     * onClick compares a view's tag to these strings with equals, so a button must carry exactly
     * one of them to act; any other tag is ignored.
     */
    private static final String FAILLIST_REMOVE_ALL = "faillist_remove_all";
    private static final String FAILLIST_RETRY = "faillist_retry";

    private static final String DOWNLIST_REMOVE_ALL = "downlist_remove_all";
    private static final String DOWNLIST_DOWNLOAD = "downlist_download";
    private static final String DOWNLIST_PAUSE = "downlist_pause";

    /**
     * The fragment is passed to this handler, and handleMessage receives it back as its Object
     * argument. The queue observer below also delivers its onChange calls through this handler.
     */
    private RefreshHandler mAdapterRefreshHandler = new RefreshHandler(this);

    /** DownloadService tells each change of its queues on PENDINGS_URI and FAILURES_URI. */
    private final ContentObserver mQueueObserver = new ContentObserver(mAdapterRefreshHandler) {
        @Override
        public void onChange(boolean selfChange) {
            // selfChange is ignored. Because one observer is registered for both URIs, a change in
            // either queue rebuilds both sections.
            refreshAdapters();
        }
    };

    /**
     * Created once in onCreate and reused, so every SeparatedListAdapter built by
     * refreshAdaptersReal wraps these same two instances.
     */
    private DownQueueAdapter mDlQueueAdapter;
    private DownFailedQueueAdapter mDlFailedAdapter;

    public static DownloadManagerFragment newInstance() {
        return new DownloadManagerFragment();
    }

    public DownloadManagerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each adapter gets the raw layout resource id that it inflates for every row.
        mDlQueueAdapter = new DownQueueAdapter(getActivity(), 2130968609);
        mDlFailedAdapter = new DownFailedQueueAdapter(getActivity(), 2130968607);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download_manager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TitleBar titleBar = getTitleBar();

        // With no title bar, the title is simply left unset.
        if (titleBar != null) {
            titleBar.setTitleType(3);
            titleBar.setTitle(getContext().getString(R.string.my_music_download_manager));
        }

        // Only the text is set here. Whether the empty area or the list shows is decided in
        // refreshAdaptersReal from the two queue counts.
        TextView noDownTv = (TextView) findViewById(R.id.text_no_download);
        noDownTv.setText(R.string.my_music_no_download_manager_list);
    }

    @Override
    public void onClick(View v) {
        // Clicks on other view types are dropped. A null tag matches no branch because each
        // comparison calls equals on the constant.
        if (!(v instanceof MelonTextView)) {
            return;
        }

        String opt = (String) ((MelonTextView) v).getTag();

        if (FAILLIST_REMOVE_ALL.equals(opt)) {
            LogU.d(TAG, "download fail list delete all");
            String msg = getResources().getString(R.string.popup_delete_all_dlg_title);
            // Nothing is removed here; removal happens only if the user confirms and
            // DeleteAllFailedCallback runs with this fragment.
            MelonPopupUtils.showConfirmPopup(getActivity(), getResources().getString(R.string.dialog_title_ask_remove), msg, new DeleteAllFailedCallback(this));
        } else if (FAILLIST_RETRY.equals(opt)) {
            LogU.d(TAG, "download fail list retry");

            // Retry is sent only while a network is connected; otherwise a toast is shown and the
            // failed queue stays as it is.
            if (!NetUtils.isConnected(getContext())) {
                ToastManager.show(R.string.popup_cannot_download_toast_msg2);
            } else {
                DownloadService.requestRedownload();
            }
        } else if (DOWNLIST_REMOVE_ALL.equals(opt)) {
            LogU.d(TAG, "download list delete all");
            String msg = getResources().getString(R.string.popup_delete_all_dlg_title);
            MelonPopupUtils.showConfirmPopup(getActivity(), getResources().getString(R.string.dialog_title_ask_remove), msg, new DeleteAllCallback(this));
        } else if (DOWNLIST_DOWNLOAD.equals(opt)) {
            LogU.d(TAG, "download list redownload");
            // Rows are redrawn first, then the service is told to resume. While the service is
            // unbound, which is the case after onPause, only a warning is logged.
            SeparatedListAdapter adapter = getSeparatedListAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            DownloadService service = TaskServiceManager.getDownloadService();
            if (service != null) {
                service.resume();
            } else {
                LogU.w(TAG, "mService is null");
            }
        }else if (DOWNLIST_PAUSE.equals(opt)) {
            LogU.d(TAG, "download list pause");
            SeparatedListAdapter adapter = getSeparatedListAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            
            DownloadService service = TaskServiceManager.getDownloadService();
            if (service != null) {
                service.pause();
            } else {
                LogU.w(TAG, "mService is null");
            }
        }
    }

    /**
     * The list may wrap the adapter in a HeaderViewListAdapter when it has headers or footers, so
     * the inner adapter is unwrapped. Null is returned when no adapter is set or it is of another
     * type.
     */
    private SeparatedListAdapter getSeparatedListAdapter() {
        SeparatedListAdapter theAdapter = null;
        ListAdapter adapter = mListView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            theAdapter = (SeparatedListAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        } else if (adapter instanceof SeparatedListAdapter) {
            theAdapter = (SeparatedListAdapter) adapter;
        }
        return theAdapter;
    }

    /**
     * Multiplying by 100 before dividing keeps whole-percent precision: total 250 and complete 100
     * give 10000 / 250 = "40%", and total 3 with complete 1 gives "33%". A total of zero or less
     * returns "0%" without dividing.
     */
    private String getDownloadingText(long total, long complete) {
        String downStr;
        if (total <= 0) {
            downStr = "0%";
        } else {
            long completePercent = (long)Math.floor(100L * complete / total);
            downStr = completePercent + "%";
        }

        return downStr;
    }

    /* Detail List Adapter for Download Queue */
    private class DownQueueAdapter extends BaseAdapter {
        /**
         * Rows of the pending queue. Count and items are read live from DownloadService on every
         * call, so notifyDataSetChanged or a new section adapter is enough to show current data.
         */
        private LayoutInflater mInflater;
        private int mLayout;

        public DownQueueAdapter(Context context, int layout) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = layout;
        }

        public int getCount() {
            return DownloadService.getPendingCount();
        }

        public Object getItem(int position) {
            return DownloadService.getPendingItem(position);
        }

        public long getItemId(int position) {
            // Ids are positions, so they stay the same when a different item moves into a
            // position.
            return position;
        }

        /**
         * Make a view to hold each row.
         *
         * @see android.widget.ListAdapter#getView(int, android.view.View,
         *      android.view.ViewGroup)
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            // A ViewHolder keeps references to children views to avoid unneccessary calls
            // to findViewById() on each row.
            View targetView = null;
            ViewHolder holder = null;

            // When convertView is not null, we can reuse it directly, there is no need
            // to re-inflate it. We only inflate a new View when the convertView supplied
            // by ListView is null.
            if (convertView == null) {
                convertView = mInflater.inflate(mLayout, null);
                holder = new ViewHolder(); // Creates a ViewHolder and store references to the children views
                holder.tvTitle = (MelonTextView) convertView.findViewById(R.id.tvTitle);
                holder.tvFileSize = (MelonTextView) convertView.findViewById(R.id.tvFileSize);
                holder.tvState = (MelonTextView) convertView.findViewById(R.id.tvState);

                // Bind the data efficiently with the holder.
                convertView.setTag(holder);
            } else {
                // Get the ViewHolder back to get fast access to the TextViews.
                holder = (ViewHolder) convertView.getTag();
            }

            // A null item still yields a row, but with its texts cleared and made INVISIBLE, so
            // the row keeps its space.
            DownItem item = (DownItem) getItem(position);
            if (item == null) {
                holder.tvTitle.setText("");
                holder.tvFileSize.setText("");
                holder.tvState.setText("");
                holder.tvTitle.setVisibility(View.INVISIBLE);
                holder.tvFileSize.setVisibility(View.INVISIBLE);
                holder.tvState.setVisibility(View.INVISIBLE);
                targetView = convertView;
            } else {
                // A paused item that needs payment hides all three texts with GONE, collapsing its
                // content. findViewById here is the fragment's own, so list_blank_view is looked
                // up in the fragment's layout, not in the row, and its height is set in pixels.
                if (item.needToPay && item.state == R.string.download_manager_pause) {
                    holder.tvTitle.setText("");
                    holder.tvFileSize.setText("");
                    holder.tvState.setText("");
                    holder.tvTitle.setVisibility(View.GONE);
                    holder.tvFileSize.setVisibility(View.GONE);
                    holder.tvState.setVisibility(View.GONE);

                    View listBlankView;
                    if ((listBlankView = findViewById(R.id.list_blank_view)) != null) {
                        LayoutParams paramsLeBlankView = listBlankView.getLayoutParams();
                        int blankViewHeight = 176;
                        LogU.d(TAG, "blankViewHeight: " + blankViewHeight);
                        paramsLeBlankView.height = blankViewHeight;
                        listBlankView.setLayoutParams(paramsLeBlankView);
                    }
                     targetView = convertView;
                } else {
                    // item.state is also compared with a string resource id above, so setText
                    // takes it as a resource id and shows that string.
                    String songName = item.songName;
                    holder.tvTitle.setText(songName);
                    holder.tvTitle.setText(item.songName);
                    holder.tvFileSize.setText(item.fileSize);
                    holder.tvState.setText(item.state);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvFileSize.setVisibility(View.VISIBLE);
                    holder.tvState.setVisibility(View.VISIBLE);
                    targetView = convertView;
                }
            }

            return targetView;
        }

        /*
         * Class containing the different subviews of the row.
         */
        private class ViewHolder {
            MelonTextView tvTitle;
            MelonTextView tvFileSize;
            MelonTextView tvState;
        }

    }

    /**
     * Same live-read pattern as DownQueueAdapter, for the failed queue, with an error message text
     * and a retry image per row.
     */
    private class DownFailedQueueAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private int mLayout;

        public DownFailedQueueAdapter(Context context, int layout) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = layout;
        }

        public int getCount() {
            return DownloadService.getFailedCount();
        }

        public Object getItem(int position) {
            return DownloadService.getFailedItem(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Make a view to hold each row.
         *
         * @see android.widget.ListAdapter#getView(int, android.view.View,
         *      android.view.ViewGroup)
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            // A ViewHolder keeps references to children views to avoid unneccessary calls
            // to findViewById() on each row.
            ViewHolder holder;

            // When convertView is not null, we can reuse it directly, there is no need
            // to re-inflate it. We only inflate a new View when the convertView supplied
            // by ListView is null.
            if (convertView == null) {
                convertView = mInflater.inflate(mLayout, null);
                // Creates a ViewHolder and store references to the children views
                holder = new ViewHolder();
                holder.tvTitle = (MelonTextView) convertView.findViewById(R.id.tvTitle);
                holder.tvCode = (MelonTextView) convertView.findViewById(R.id.tvCode);
                holder.ivRetryBtn = (ImageView) convertView.findViewById(R.id.retry_btn);
                holder.tvState = (MelonTextView) convertView.findViewById(R.id.tvState);

                // Bind the data efficiently with the holder.
                convertView.setTag(holder);
            } else {
                // Get the ViewHolder back to get fast access to the TextViews.
                holder = (ViewHolder) convertView.getTag();
            }

            // A null item clears and hides every view. Visibility is reset in both branches
            // because a recycled row may carry the opposite state.
            DownFailedItem item = (DownFailedItem) getItem(position);
            if (item == null) {
                holder.tvTitle.setText("");
                holder.tvCode.setText("");
                holder.ivRetryBtn.setTag(null);
                holder.tvState.setText("");
                holder.tvTitle.setVisibility(View.INVISIBLE);
                holder.tvCode.setVisibility(View.INVISIBLE);
                holder.ivRetryBtn.setVisibility(View.INVISIBLE);
                holder.tvState.setVisibility(View.INVISIBLE);
            } else {
                holder.tvTitle.setText(item.songName);
                holder.tvCode.setText(item.errorMsg);
                // The retry button carries the item's contentId as its tag. Empty rows reset it to
                // null so a reused view keeps no id from an earlier row.
                holder.ivRetryBtn.setTag(item.contentId);
                holder.tvState.setText(item.state);
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvCode.setVisibility(View.VISIBLE);
                holder.ivRetryBtn.setVisibility(View.VISIBLE);
                holder.tvState.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        /*
         * Class containing the different subviews of the row.
         */
        private class ViewHolder {
            MelonTextView tvTitle;
            MelonTextView tvCode;
            ImageView ivRetryBtn;
            MelonTextView tvState;
        }
    }

    /**
     * Removing before sending keeps at most one refresh queued. For example, three observer
     * callbacks arriving before the handler runs cause a single rebuild.
     */
    private void refreshAdapters() {
        mAdapterRefreshHandler.removeMessages(RefreshHandler.WHAT_REFRESH_ADAPTERS);
        mAdapterRefreshHandler.sendEmptyMessage(RefreshHandler.WHAT_REFRESH_ADAPTERS);
    }

    private static class RefreshHandler extends WeakReferenceHandler {
        /**
         * The only message this handler acts on; any other what value falls through the switch and
         * does nothing.
         */
        private static final int WHAT_REFRESH_ADAPTERS = -1;

        public RefreshHandler(DownloadManagerFragment target) {
            super(target);
        }

        @Override
        public void handleMessage(Message msg, Object o) {
            // o is the fragment given to the constructor.
            DownloadManagerFragment inst = (DownloadManagerFragment) o;
            switch(msg.what) {
            case WHAT_REFRESH_ADAPTERS:
                inst.refreshAdaptersReal();
                break;
            }
        }
    }

    private void refreshAdaptersReal() {
        // Returns without touching views when isFragmentValid reports false, so late messages do
        // nothing.
        if (isFragmentValid() == false) {
            return;
        }

        LogU.d(TAG, "refreshAdaptersReal - service: " + TaskServiceManager.getDownloadService());

        if (mListView == null) {
            LogU.w(TAG, "refreshAdaptersReal() invalid ListView or TextView");
            return;
        }

        int numOfPendingItems = DownloadService.getPendingCount();
        int numOfFailedItems = DownloadService.getFailedCount();
        LogU.d(TAG, "refreshAdaptersReal - numOfPendingItems: " + numOfPendingItems + ", numOfFailedItems: " + numOfFailedItems);

        View mTvNoDownload = findViewById(R.id.layout_no_downlist_area);

        // With both queues empty, the method returns before building an adapter, so the list keeps
        // its previous adapter but stays hidden.
        if (numOfPendingItems == 0 && numOfFailedItems == 0) {
            ViewUtils.hideWhen(mListView, true);
            ViewUtils.showWhen(mTvNoDownload, true);
            return;
        } else {
            ViewUtils.showWhen(mListView, true);
            ViewUtils.hideWhen(mTvNoDownload, true);
        }

        // ListView.setAdapter starts the list at the top, so the first visible position is saved
        // here and restored after the new adapter is set.
        int currFirstVisibleItem = 0;
        if (mListView != null) {
            currFirstVisibleItem = mListView.getFirstVisiblePosition();
        }

        // A new adapter is built on every refresh. The failed section is added before the pending
        // one, so failures appear above pending downloads.
        SeparatedListAdapter adapter = new SeparatedListAdapter(this, getContext());

        if (numOfFailedItems != 0) {
            // The first entry is a raw resource id and the second the string resource for this
            // section's button label.
            int[] viewType = {
                    2131297315, R.string.download_manager_retry
            };
            adapter.addSection(R.string.download_manager_failed_list, viewType, mDlFailedAdapter);
        }

        if (numOfPendingItems != 0) {
            int[] viewTypeStartStop = {
                    2131297315, R.string.download_manager_stop
            };

            int[] viewTypePause = {
                    2131297315, R.string.download_manager_pause
            };
            DownloadService service = TaskServiceManager.getDownloadService();
            // A paused service gets the pause-labelled section. An unbound service (null) counts
            // as not paused and gets the stop label.
            if (service != null && service.isPaused()) {
                adapter.addSection(R.string.download_manager_pending_list, viewTypePause, mDlQueueAdapter);
            } else {
                adapter.addSection(R.string.download_manager_pending_list, viewTypeStartStop, mDlQueueAdapter);                
            }
        }

        mListView.setAdapter(adapter);

        // Position 0 is skipped because a new adapter already starts at the top.
        if (currFirstVisibleItem != 0) {
            mListView.setSelection(currFirstVisibleItem);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both URIs share one observer, so the single unregister call in onStop removes both
        // registrations.
        EventBusHelper.register(this);
        getContext().getContentResolver().registerContentObserver(DownloadService.PENDINGS_URI, false, mQueueObserver);
        getContext().getContentResolver().registerContentObserver(DownloadService.FAILURES_URI, false, mQueueObserver);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here pairs with onStart, so no queue or status events reach the fragment
        // while it is stopped.
        EventBusHelper.unregister(this);
        getContext().getContentResolver().unregisterContentObserver(mQueueObserver);
    }

    /**
     * Delivered on the main thread, and it only queues a refresh, like every other trigger.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventDownloadStatusChanged event) {
        LogU.d(TAG, "EventDownloadStatusChanged()");
        refreshAdapters();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The list is rebuilt after a configuration change without recreating the fragment's
        // adapters.
        refreshAdapters();
    }

    @Override
    public void onPause() {
        LogU.v(TAG, "onPause");
        super.onPause();
        // After unbinding, TaskServiceManager.getDownloadService may return null. onClick and
        // refreshAdaptersReal both handle that case.
        TaskServiceManager.unbind(getActivity(), DownloadService.class);
    }

    @Override
    public void onResume() {
        LogU.v(TAG, "onResume");
        // The bind happens before the refresh. Row data comes from DownloadService's static
        // methods, and only pause, resume and isPaused need the service instance.
        TaskServiceManager.bind(getActivity(), DownloadService.class);
        super.onResume();
        refreshAdapters();
    }

    /**
     * Returns false; queue data comes from DownloadService rather than through fetch requests.
     */
    @Override
    protected boolean onFetchStart(FetchType fetchType, FetchParam param, String correctUrl) {
        return false;
    }

    @Override
    protected RecyclerView.Adapter<?> createRecyclerViewAdapter(@NonNull Context context) {
        return null;
    }

    /**
     * Returns false; the empty state is shown by refreshAdaptersReal switching between the list
     * and layout_no_downlist_area.
     */
    @Override
    protected boolean hasEmptyViewInAbsListView() {
        return false;
    }

    /**
     * No RecyclerView is made. The list is the AbsListView built in buildScrollObservableView, and
     * createRecyclerViewAdapter likewise returns null.
     */
    @Override
    protected RecyclerView onCreateRecyclerView() {
        return null;
    }

    /**
     * Nothing is restored: queue contents are read from DownloadService, and scroll position is
     * kept across rebuilds by refreshAdaptersReal.
     */
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
    }

    @Override
    protected void buildScrollObservableView() {
        // Builds the list from R.id.list, the view that refreshAdaptersReal fills with section
        // adapters.
        createAbsListView(R.id.list);
    }

    /**
     * 미니 플레이어 레이어 비표시
     */
    @Override
    public boolean shouldShowMiniPlayer() {
        return false;
    }
}
