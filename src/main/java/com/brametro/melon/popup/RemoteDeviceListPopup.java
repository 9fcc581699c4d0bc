/*
 * Shows a dialog listing cast targets: multiscreen services, UPnP devices from a cling registry,
 * and a label for this phone. On creation it either lists what is already known, when a service or
 * device is connected, or starts a search that ends after a 15 second timeout. While the popup is
 * started it is registered on the event bus, and it adds and removes rows as FOUND_DEVICE and
 * LOST_DEVICE events arrive on the main thread. The adapter comes from the static createAdapter
 * and is passed into the constructor. A tap on a row goes to the caller's listener and then closes
 * the popup.
 */
package com.brametro.melon.popup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.custom.WeakHandler;
import com.brametro.melon.dlna.SmartViewManager;
import com.brametro.melon.eventbus.EventBusHelper;
import com.brametro.melon.eventbus.EventRemotePlayer;
import com.brametro.melon.eventbus.EventRemotePlayer.EventType;
import com.brametro.melon.playback.SmartViewInfo;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;
import com.samsung.multiscreen.Search;
import com.samsung.multiscreen.Service;

import java.util.Collection;
import java.util.List;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemoteDeviceListPopup extends MelonBaseListPopup implements OnItemClickListener {
    private static final String TAG = "RemoteDeviceListPopup";
    private Activity activity = null;
    private String title = null;
    private ListView deviceListView = null;
    private ProgressBar progressBar = null;
    private View refreshView = null;
    private View searchFooterView = null;
    /**
     * The caller's handler for row taps, set with setOnItemClickListener and called before the
     * popup dismisses.
     */
    private OnItemClickListener itemClickListener;
    /**
     * When true, addRemoteDevice adds no cling Device at all; services and the phone label are not
     * affected.
     */
    private boolean filterUnsupported = false;
    private RemoteDeviceListPopup.RemoteDeviceListPopupArrayAdapter deviceAdapter;
    /**
     * Posts the search timeout message on the main looper; handling that message ends the
     * searching state.
     */
    private WeakHandler<RemoteDeviceListPopup> timeoutHandler;

    public RemoteDeviceListPopup(Activity activity, RemoteDeviceListPopup.RemoteDeviceListPopupArrayAdapter adapter, boolean filterUnsupported) {
        super(activity);
        this.timeoutHandler = new DeviceSearchTimeoutHandler(this, this);
        this.activity = activity;
        this.deviceAdapter = adapter;
        this.filterUnsupported = filterUnsupported;
    }

    @Override
    LayoutParams adjustLayoutParams(LayoutParams params) {
        return params;
    }

    public void addRemoteDevice(Object remoteDevice) {
        if (this.deviceAdapter != null) {
            // getPosition finds an equal item that is already listed, so a device reported twice,
            // once by a search and once by an event, appears only once.
            int deviceIndex = this.deviceAdapter.getPosition(remoteDevice);
            if (deviceIndex >= 0) {
                LogU.d("RemoteDeviceListPopup", "addRemoteDevice() exists: " + deviceIndex);
            } else if (remoteDevice instanceof Device) {
                Device device = (Device) remoteDevice;
                // A cling device is added only when filtering is off and SmartViewManager supports
                // it; otherwise it is dropped without a log.
                if (!this.filterUnsupported && SmartViewManager.isSupportedDevice(device)) {
                    this.deviceAdapter.add(remoteDevice);
                }
            } else {
                // Services and the phone label string are added without checks.
                this.deviceAdapter.add(remoteDevice);
            }
        }
    }

    /**
     * Built apart from the popup and handed to its constructor; the list shows whatever this
     * adapter holds.
     */
    public static RemoteDeviceListPopup.RemoteDeviceListPopupArrayAdapter createAdapter(Context context) {
        return new RemoteDeviceListPopup.RemoteDeviceListPopupArrayAdapter(context);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.player_cast_popup;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogU.d("RemoteDeviceListPopup", "onCreate");
        // A transparent window background, so only the layout's own drawing shows.
        this.getWindow().setBackgroundDrawableResource(R.color.transparent);
        this.deviceListView = (ListView) this.findViewById(R.id.layout);
        this.deviceListView.setAdapter(this.deviceAdapter);
        this.deviceListView.setOnItemClickListener(this);
        View titlebarView = this.findViewById(R.id.titlebar_txt);
        // The title must be set before onCreate: the setTitle methods only store it, and it
        // reaches the title bar only here.
        if (titlebarView instanceof TextView && !TextUtils.isEmpty(this.title)) {
            ((TextView) titlebarView).setText(this.title);
        }

        ViewUtils.setOnClickListener(this.findViewById(R.id.titlebar_close), new RemoteDeviceListPopup.CloseClickListener(this));
        this.progressBar = (ProgressBar) this.findViewById(R.id.provider_progress);
        this.refreshView = this.findViewById(R.id.provider_refresh);
        ViewUtils.setOnClickListener(this.refreshView, new RemoteDeviceListPopup.RefreshClickListener(this));
        this.searchFooterView = this.findViewById(R.id.searching_footer_layout);
        ViewUtils.setOnClickListener(this.searchFooterView, new RemoteDeviceListPopup.SearchFooterClickListener(this));
        // Connected means either the multiscreen service or a DLNA device is connected; this
        // decides whether progress and refresh are hidden and the search footer shown, or the
        // reverse.
        boolean connected = SmartViewInfo.getInstance().isServiceConnected() || SmartViewManager.getInstance().isDeviceConnected();
        ViewUtils.hideWhen(this.progressBar, connected);
        ViewUtils.hideWhen(this.refreshView, connected);
        ViewUtils.showWhen(this.searchFooterView, connected);
        if (connected) {
            // Already connected: list the known devices without starting a new search
            this.addRemoteDevice(this.getContext().getString(R.string.smartview_melon_device));
            // Reads the same sources as searchDevice, but sets no timeout and starts neither
            // search.
            Search search = SmartViewInfo.getSearchInstance();
            if (search != null) {
                List<Service> services = search.getServices();
                for (Service service : services) {
                    this.addRemoteDevice(service);
                }
            }

            Registry registry = SmartViewManager.getInstance().getRegistry();
            if (registry != null) {
                Collection<Device> devices = registry.getDevices();
                for (Device device : devices) {
                    this.addRemoteDevice(device);
                }
            }
        } else {
            // Not connected: start a search, which also lists any services and devices already
            // known.
            this.searchDevice();
        }
    }

    /**
     * MAIN thread mode delivers events on the UI thread, where the adapter can change its rows;
     * events arrive only between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventRemotePlayer e) {
        Object remoteDevice;
        if (e.getType() == EventType.FOUND_DEVICE) {
            remoteDevice = e.getRemoteDevice();
            if (remoteDevice != null) {
                this.addRemoteDevice(remoteDevice);
            }
        } else if (e.getType() == EventType.LOST_DEVICE) {
            remoteDevice = e.getRemoteDevice();
            if (remoteDevice != null) {
                this.removeRemoteDevice(remoteDevice);
            }
        } else if (e.getType() == EventType.STOP_SEARCH) {
            // Hides only the progress bar; refresh stays disabled until the search timeout fires.
            ViewUtils.hideWhen(this.progressBar, true);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(parent, view, position, id);
        }

        // Closes after every tap, once the caller's listener has run.
        this.dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events sent while the popup is stopped are not received.
        EventBusHelper.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }

    public void removeRemoteDevice(Object remoteDevice) {
        if (this.deviceAdapter != null && remoteDevice != null) {
            // ArrayAdapter.remove drops the first equal item and does nothing if none is listed.
            this.deviceAdapter.remove(remoteDevice);
        }

    }

    public void searchDevice() {
        LogU.d("RemoteDeviceListPopup", "searchDevice()");
        // Restart the search timeout
        if (this.timeoutHandler.hasMessages(SEARCH_TIMEOUT_MSG)) {
            // At most one timeout is pending, so each refresh tap moves the end of the search to
            // 15 seconds after that tap.
            this.timeoutHandler.removeMessages(SEARCH_TIMEOUT_MSG);
        }

        // 15000 ms, so the search state ends 15 seconds after this call.
        this.timeoutHandler.sendEmptyMessageDelayed(SEARCH_TIMEOUT_MSG, 15000L);

        this.setSearchingState(true);
        Search search = SmartViewInfo.getSearchInstance();
        if (search != null) {
            List<Service> services = search.getServices();
            for (Service service : services) {
                this.addRemoteDevice(service);
            }

            // start() is called only when isSearching() returns false.
            if (!search.isSearching()) {
                search.start();
            }
        }

        // UPnP devices already in the cling registry are listed before the new search begins.
        Registry registry = SmartViewManager.getInstance().getRegistry();
        if (registry != null) {
            Collection<Device> devices = registry.getDevices();
            for (Device device : devices) {
                this.addRemoteDevice(device);
            }
        }

        // Started on every call, unlike the multiscreen search, which is started only when it is
        // not already running.
        SmartViewManager.getInstance().startSearch();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    // Shows the progress bar and disables refresh while searching
    private void setSearchingState(boolean searching) {
        ViewUtils.showWhen(this.progressBar, searching);
        // Refresh is disabled during a search so a tap cannot restart it; the timeout enables it
        // again.
        ViewUtils.setEnable(this.refreshView, !searching);
    }

    @Override
    public void setTitle(int titleResId) {
        // Resolves the string and uses the String overload, so every setTitle form ends in the
        // same field.
        this.setTitle(this.mContext.getString(titleResId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null title is passed on as null.
        this.setTitle(title != null ? title.toString() : null);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The message code that searchDevice posts and the timeout handler matches.
     */
    private static final int SEARCH_TIMEOUT_MSG = 10;

    /**
     * The devices listed: Smart View services, DLNA devices and the "this phone" label, each shown
     * by its name.
     */
    public static class RemoteDeviceListPopupArrayAdapter extends ArrayAdapter<Object> {
        public RemoteDeviceListPopupArrayAdapter(Context context) {
            super(context, R.layout.remote_device_item, R.id.remote_device_name);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The base view already shows the item's toString text in remote_device_name, and the
            // code below overwrites it with a readable name.
            View view = super.getView(position, convertView, parent);
            Object item = getItem(position);
            // Services show getName, cling devices show getDisplayString, and anything else, such
            // as the phone label string, shows its String.valueOf text.
            String name = item instanceof Service ? ((Service) item).getName()
                    : item instanceof Device ? ((Device) item).getDisplayString() : String.valueOf(item);
            ((TextView) view.findViewById(R.id.remote_device_name)).setText(name);
            return view;
        }
    }

    /** The search is over when it times out: the progress goes and refresh may be used again. */
    private static class DeviceSearchTimeoutHandler extends WeakHandler<RemoteDeviceListPopup> {
        DeviceSearchTimeoutHandler(RemoteDeviceListPopup popup, RemoteDeviceListPopup ref) {
            // Runs on the main looper, so the timeout updates the views on the UI thread.
            super(ref, Looper.getMainLooper());
        }

        @Override
        protected void handleMessage(RemoteDeviceListPopup popup, Message msg) {
            if (msg.what == SEARCH_TIMEOUT_MSG) {
                LogU.d(TAG, "search timeout");
                // Clears the searching state: the progress bar is hidden and refresh is enabled.
                popup.setSearchingState(false);
            }
        }
    }

    private static class CloseClickListener implements View.OnClickListener {
        private final RemoteDeviceListPopup popup;

        CloseClickListener(RemoteDeviceListPopup popup) {
            this.popup = popup;
        }

        @Override
        public void onClick(View v) {
            popup.dismiss();
        }
    }

    private static class RefreshClickListener implements View.OnClickListener {
        private final RemoteDeviceListPopup popup;

        RefreshClickListener(RemoteDeviceListPopup popup) {
            this.popup = popup;
        }

        @Override
        public void onClick(View v) {
            // Restarts the search together with its timeout.
            popup.searchDevice();
        }
    }

    /** While connected, the footer starts a new search for more devices. */
    private static class SearchFooterClickListener implements View.OnClickListener {
        private final RemoteDeviceListPopup popup;

        SearchFooterClickListener(RemoteDeviceListPopup popup) {
            this.popup = popup;
        }

        @Override
        public void onClick(View v) {
            // The footer hides once tapped; only onCreate shows it, so it stays hidden for the
            // rest of this popup.
            ViewUtils.hideWhen(popup.searchFooterView, true);
            popup.searchDevice();
        }
    }

}
