package com.brametro.melon.sns.model;

import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.sns.target.SnsTarget;

/**
 * Base of the shared contents: a subclass gives its id, type and title; the images and texts shown
 * and posted default from those.
 */
public abstract class SharableBase implements Sharable {
    private static final long serialVersionUID = 1L;

    private static final String DEFAULT_IMAGE_URI = "android.resource://com.brametro.melon/drawable/";

    public abstract String getContentId();

    public abstract ContsTypeCode getContsTypeCode();

    public abstract String getShareTitle(SnsTarget target);

    /** The page type of the shared link; by default the contents type code. */
    public String getPageTypeCode() {
        return getContsTypeCode().code();
    }

    public String getShareImageUrl(SnsTarget target) {
        return getDefaultPostImageUrl();
    }

    public String getDisplayImageUrl(SnsTarget target) {
        return getDefaultPostEditImageUrl();
    }

    public String[] getDisplayMultiLineTitle(SnsTarget target) {
        return null;
    }

    public String getDisplayTitle(SnsTarget target) {
        return getShareTitle(target);
    }

    public String getDisplayMessage(SnsTarget target) {
        return makeMessage(target, getShareTitle(target));
    }

    public String getFacebookName(SnsTarget target) {
        return getShareTitle(target);
    }

    public boolean isShowMusicMessage() {
        return true;
    }

    public boolean isShowKakaoStory() {
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The image posted when the content has none. */
    protected String getDefaultPostImageUrl() {
        return DEFAULT_IMAGE_URI + "sns_default_post";
    }

    /** The image shown while editing the post when the content has none. */
    protected String getDefaultPostEditImageUrl() {
        return DEFAULT_IMAGE_URI + "sns_default_post_edit";
    }

    /** The text at most {@code length} characters long, cut with "..." when longer. */
    protected static String getTextLimitForLength(String text, int length) {
        if (text == null || text.length() <= length) {
            return text;
        }
        return text.substring(0, Math.max(length - 3, 0)) + "...";
    }

    /** The message posted with the content: its title. */
    protected String makeMessage(SnsTarget target, String title) {
        return title != null ? title : "";
    }
}
