/*
 * Holds a status reply that extends HttpResponse directly rather than ResponseV4Res. It has
 * numeric code and error fields at the top and an optional ENCODINGSTATUS block. That block holds
 * error info, a list of per-format statuses and publish links.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

public class StatusRes extends HttpResponse {
    /**
     * code and errorcode start at 0, so a reply that lacks them reads as zero rather than absent.
     */
    public int code = 0;

    public int errorcode = 0;
    public String errormessage = "";
    public ENCODINGSTATUS encodingstatus = null;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    /**
     * These nested types do not implement Serializable and do not override toString. Their object
     * and list fields start null.
     */
    public static class ENCODINGSTATUS {
        public ERRORINFO errorinfo = null;
        public ArrayList<STATUSLIST> statuslist = null;
        public VIDEOPUBLISHINFO videopublishinfo = null;

        public static class ERRORINFO {
            /**
             * Here errorcode is a string, while the top-level errorcode is an int.
             */
            public String errorcode = "";
            public String errormessage = "";
        }

        public static class STATUSLIST {
            public String name = "";
            public String access_key = "";
            public String format = "";
            public String processs = "";
            public String status = "";
            public ArrayList<String> devices = null;
        }

        public static class VIDEOPUBLISHINFO {
            public String videokey = "";
            public String videopageurl = "";
            public String videourl = "";
        }
    }

}
