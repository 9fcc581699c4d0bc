// Stand-in for the Samsung Smart View SDK's TV search: no TV is reachable here, so a search finds nothing.
package com.samsung.multiscreen;

import java.util.ArrayList;
import java.util.List;

public class Search {
    private boolean searching;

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

    /** The TVs found: none. */
    public List<Service> getServices() {
        return new ArrayList<Service>();
    }
}
