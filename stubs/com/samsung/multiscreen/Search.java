// Stand-in for the Samsung Smart View SDK's TV search: no TV is reachable here, so a search finds
// only the TVs reported to it (report/lose), and tells its listener of them.
package com.samsung.multiscreen;

import java.util.ArrayList;
import java.util.List;

public class Search {
    public interface SearchListener {
        void onFound(Service service);

        void onLost(Service service);
    }

    private boolean searching;
    private final List<Service> services = new ArrayList<Service>();
    private SearchListener listener;

    public boolean isSearching() {
        return searching;
    }

    public boolean start() {
        searching = true;
        return true;
    }

    public boolean stop() {
        searching = false;
        return true;
    }

    public void setSearchListener(SearchListener listener) {
        this.listener = listener;
    }

    /** The TVs found so far. */
    public List<Service> getServices() {
        return new ArrayList<Service>(services);
    }

    /** A TV answers the search. */
    public void report(Service service) {
        if (!services.contains(service)) {
            services.add(service);
            if (listener != null) {
                listener.onFound(service);
            }
        }
    }

    /** A TV is gone. */
    public void lose(Service service) {
        if (services.remove(service) && listener != null) {
            listener.onLost(service);
        }
    }
}
