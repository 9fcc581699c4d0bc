package com.brametro.melon.types;

import java.io.Serializable;

/**
 * What a share of a content links to: its post image and the editable form of it.
 */
public class MelonLinkInfo implements Serializable {
    private static final long serialVersionUID = 7730460253178221418L;

    public String postImg;
    public String postEditImg;
}
