// Stand-in for the emoticon SDK's cache writer (com.kakao.emoticon.cache): copies a stream into a cache file.
package com.kakao.emoticon.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataCacheWriter {

    private final InputStream data;

    public DataCacheWriter(InputStream data) {
        this.data = data;
    }

    public boolean write(File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = data.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
