package com.brametro.melon.downloader;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.constants.ServiceUrls;
import com.brametro.melon.playback.Playable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A download request of one member: the files to fetch.
 */
public class DownloadInfo {

    public String memberKey;
    public final List<DownloadJob> jobs = new ArrayList<DownloadJob>();

    /** The kinds of content a member downloads: the server's path and the app's folder for each. */
    public static final String KIND_SONG = "song";
    public static final String KIND_EDU = "edu";

    /**
     * A member's request for the files of these contents: each from the server's download path of
     * its kind into the app's storage (DATA_DIR_PATH/kind/contentId.mp3).
     */
    public static DownloadInfo of(String memberKey, String kind, List<Playable> playables) {
        DownloadInfo info = new DownloadInfo();
        info.memberKey = memberKey;
        if (playables != null) {
            for (Playable playable : playables) {
                String contentId = playable.getContentId();
                info.jobs.add(new DownloadJob(playable.getSongName(),
                        ServiceUrls.COMMERCE_URL + "/download/" + kind + "/" + contentId + ".mp3",
                        new File(MelonAppBase.DATA_DIR_PATH + kind + "/" + contentId + ".mp3")));
            }
        }
        return info;
    }

    @Override
    public String toString() {
        return "DownloadInfo{memberKey=" + memberKey + ", jobs=" + jobs.size() + "}";
    }
}
