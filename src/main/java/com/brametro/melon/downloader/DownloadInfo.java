package com.brametro.melon.downloader;

import java.util.ArrayList;
import java.util.List;

/**
 * A download request of one member: the files to fetch.
 */
public class DownloadInfo {

    public String memberKey;
    public final List<DownloadJob> jobs = new ArrayList<DownloadJob>();

    @Override
    public String toString() {
        return "DownloadInfo{memberKey=" + memberKey + ", jobs=" + jobs.size() + "}";
    }
}
