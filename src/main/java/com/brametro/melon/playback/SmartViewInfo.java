package com.brametro.melon.playback;

import com.brametro.melon.eventbus.EventBusHelper;
import com.brametro.melon.eventbus.EventRemotePlayer;
import com.samsung.multiscreen.Search;
import com.samsung.multiscreen.Service;

/**
 * The Samsung Smart View TV chosen as output, and the search for TVs: a TV the search finds or
 * loses is told on the bus (EventRemotePlayer FOUND_DEVICE / LOST_DEVICE).
 */
public class SmartViewInfo {
    private static final SmartViewInfo INSTANCE = new SmartViewInfo();

    private static final Search sSearch = new Search();

    static {
        sSearch.setSearchListener(new Search.SearchListener() {
            @Override
            public void onFound(Service service) {
                EventBusHelper.post(new EventRemotePlayer(EventRemotePlayer.EventType.FOUND_DEVICE, service));
            }

            @Override
            public void onLost(Service service) {
                EventBusHelper.post(new EventRemotePlayer(EventRemotePlayer.EventType.LOST_DEVICE, service));
            }
        });
    }

    private Service service;

    public static SmartViewInfo getInstance() {
        return INSTANCE;
    }

    /** The TV search. */
    public static Search getSearchInstance() {
        return sSearch;
    }

    /** The text telling where the item plays. */
    public static String getCastingString() {
        Service connected = INSTANCE.service;
        return connected != null ? "Playing on " + connected.getName() : "Playing on TV";
    }

    public boolean isServiceConnected() {
        return service != null;
    }

    public Service getService() {
        return service;
    }

    /** The TV now playing; null when none is. */
    void setService(Service service) {
        this.service = service;
    }
}
