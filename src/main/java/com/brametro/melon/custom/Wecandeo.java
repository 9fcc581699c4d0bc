package com.brametro.melon.custom;

import java.io.Serializable;

/**
 * The Aztalk video CDN's (Wecandeo) answer about one video, as SingleVideoPlayer reads it with
 * Gson: the title and the address the video streams from.
 */
public class Wecandeo implements Serializable {
    private static final long serialVersionUID = 1L;

    public VideoDetail videoDetail;

    public static class VideoDetail implements Serializable {
        private static final long serialVersionUID = 1L;

        public String title;
        public String videoUrl;
        public String thumbnailUrl;
    }
}
