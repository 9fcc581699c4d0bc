package com.brametro.melon.types;

import com.brametro.melon.net.v4x.common.LinkInfoBase;

import java.io.Serializable;

/**
 * What a share of a content links to: its post image and the editable form of it; or, for a
 * banner (create), the link it opens and the log id its click is logged under.
 */
public class MelonLinkInfo implements Serializable {
    private static final long serialVersionUID = 7730460253178221418L;

    public String postImg;
    public String postEditImg;

    public String linktype;
    public String linkurl;
    public String scheme;
    public String logId;

    /** The link of a banner: its app link (scheme) or web link (linkurl), with the log id. */
    public static MelonLinkInfo create(LinkInfoBase linkInfo, String logId) {
        MelonLinkInfo info = new MelonLinkInfo();
        info.linktype = linkInfo.linktype;
        info.linkurl = linkInfo.linkurl;
        info.scheme = linkInfo.scheme;
        info.logId = logId;
        return info;
    }
}
