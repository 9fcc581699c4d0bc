package com.brametro.melon.utils;

import android.net.Uri;

/**
 * Builds the Aztalk app's links: aztalk://(action)?(the info's fields).
 */
public class AztalkSchemeBuilder {
    private static final String SCHEME = "aztalk";

    /** What a link asks the Aztalk app to do; its non-null fields go into the query. */
    public static class SchemeInfoBase {
    }

    /** Opens an Aztalk channel. */
    public static class OpenChannel extends SchemeInfoBase {
        public String memberKey;
        public String channelSeq;
        public String channelTitle;
    }

    public static String getUrl(OpenChannel p) {
        Uri.Builder builder = new Uri.Builder().scheme(SCHEME).authority("openChannel");
        appendIfSet(builder, "memberKey", p.memberKey);
        appendIfSet(builder, "channelSeq", p.channelSeq);
        appendIfSet(builder, "channelTitle", p.channelTitle);
        return builder.build().toString();
    }

    private static void appendIfSet(Uri.Builder builder, String name, String value) {
        if (value != null) {
            builder.appendQueryParameter(name, value);
        }
    }
}
