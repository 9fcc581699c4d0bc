// Stand-in for the emoticon SDK's view parameter (com.kakao.emoticon.model): which emoticon a view shows,
// either by its set's id and resource id, or by the addresses of its image and thumbnail.
package com.kakao.emoticon.model;

import com.kakao.emoticon.constant.EmoticonType;

public class EmoticonViewParam {

    private final String emoticonId;
    private final int emoticonVersion;
    private final int resourceId;
    private final EmoticonType emoticonType;
    private final String imageUrl;
    private final String thumUrl;

    /** type null: an emoticon without sound. */
    public EmoticonViewParam(String emoticonId, int emoticonVersion, int resourceId, EmoticonType emoticonType) {
        this(emoticonId, emoticonVersion, resourceId, emoticonType, null, null);
    }

    public EmoticonViewParam(String emoticonId, int emoticonVersion, String imageUrl, String thumUrl) {
        this(emoticonId, emoticonVersion, 0, null, imageUrl, thumUrl);
    }

    private EmoticonViewParam(String emoticonId, int emoticonVersion, int resourceId, EmoticonType emoticonType,
            String imageUrl, String thumUrl) {
        this.emoticonId = emoticonId;
        this.emoticonVersion = emoticonVersion;
        this.resourceId = resourceId;
        this.emoticonType = emoticonType;
        this.imageUrl = imageUrl;
        this.thumUrl = thumUrl;
    }

    public String getEmoticonId() {
        return emoticonId;
    }

    public int getEmoticonVersion() {
        return emoticonVersion;
    }

    public int getResourceId() {
        return resourceId;
    }

    public EmoticonType getEmoticonType() {
        return emoticonType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumUrl() {
        return thumUrl;
    }
}
