// Stand-in for the Samsung Smart View SDK's TV service: no TV is reachable here; a service is only
// a TV's name, as a search reports it.
package com.samsung.multiscreen;

public class Service {
    private final String name;

    public Service(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
