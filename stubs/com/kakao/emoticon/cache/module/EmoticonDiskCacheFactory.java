// Stand-in for the emoticon SDK's disk cache factory (com.kakao.emoticon.cache.module): the disk cache of one
// item (emoticon set), a folder under the application's cache folder.
package com.kakao.emoticon.cache.module;

import android.app.ActivityThread;
import android.app.Application;

import java.io.File;

public class EmoticonDiskCacheFactory {

    private String itemId;

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /** null before the application runs. */
    public DiskCache build() {
        Application app = ActivityThread.currentApplication();
        if (app == null || itemId == null) {
            return null;
        }
        return new DiskCache(new File(new File(app.getCacheDir(), "emoticon"), itemId));
    }
}
