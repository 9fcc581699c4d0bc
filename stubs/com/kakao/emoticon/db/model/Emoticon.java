// Stand-in for the emoticon SDK's stored emoticon set (com.kakao.emoticon.db.model): its id and version.
package com.kakao.emoticon.db.model;

public class Emoticon {

    private final String id;
    private final int version;

    public Emoticon(String id, int version) {
        this.id = id;
        this.version = version;
    }

    public String getId() {
        return id;
    }

    public int getVersion() {
        return version;
    }
}
