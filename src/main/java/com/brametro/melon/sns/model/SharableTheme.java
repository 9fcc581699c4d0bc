/*
 * Carries a theme's seq, title and two image URLs for sharing and across Parcels. The Builder,
 * reached through newBuilder(), fills the fields, and CREATOR rebuilds them through the public
 * Parcel constructor. Unlike its sibling classes, this one passes the title through
 * getTextLimitForLength with 27. It also overrides getDisplayTitle and getDisplayMessage so both
 * reuse that same limited title. Image getters pick the stored URL or a base class default.
 */
package com.brametro.melon.sns.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.sns.target.SnsTarget;

/**
 * A theme to share: its seq, title and the images for posting and for the posting editor.
 */
public class SharableTheme extends SharableBase {
    private static final long serialVersionUID = 1L;

    public String themeSeq;
    public String title;
    public String postImg;
    public String postEditImg;

    public SharableTheme(Builder builder) {
        this.themeSeq = builder.themeSeq;
        this.title = builder.title;
        this.postImg = builder.postImg;
        this.postEditImg = builder.postEditImg;
    }

    /** Reads in the order writeToParcel writes. */
    public SharableTheme(Parcel in) {
        // This constructor is public, unlike the Parcel constructors of most sibling classes, so
        // other code can also build a theme from a Parcel.
        this.themeSeq = in.readString();
        this.title = in.readString();
        this.postImg = in.readString();
        this.postEditImg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.themeSeq);
        dest.writeString(this.title);
        dest.writeString(this.postImg);
        dest.writeString(this.postEditImg);
    }

    public static final Parcelable.Creator<SharableTheme> CREATOR = new Parcelable.Creator<SharableTheme>() {
        public SharableTheme createFromParcel(Parcel source) {
            return new SharableTheme(source);
        }

        public SharableTheme[] newArray(int size) {
            return new SharableTheme[size];
        }
    };

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Setters use set-prefixed names, like those in SharableMyMusic. Unset fields stay null.
     */
    public static class Builder {
        private String themeSeq;
        private String title;
        private String postImg;
        private String postEditImg;

        public Builder setThemeSeq(String themeSeq) {
            this.themeSeq = themeSeq;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPostImg(String postImg) {
            this.postImg = postImg;
            return this;
        }

        public Builder setPostEditImg(String postEditImg) {
            this.postEditImg = postEditImg;
            return this;
        }

        public SharableTheme build() {
            return new SharableTheme(this);
        }
    }

    @Override
    public String getContentId() {
        // themeSeq serves as the content id.
        return themeSeq;
    }

    @Override
    public ContsTypeCode getContsTypeCode() {
        return ContsTypeCode.THEME;
    }

    @Override
    public String getShareTitle(SnsTarget target) {
        // Passes the raw title and the limit 27 to the base class getTextLimitForLength. Every
        // title-based output of this class goes through here, so changing 27 changes all of them.
        return getTextLimitForLength(title, 27);
    }

    @Override
    public String getShareImageUrl(SnsTarget target) {
        // Returns postImg when it has text; otherwise it uses getDefaultPostImageUrl().
        return TextUtils.isEmpty(postImg) ? getDefaultPostImageUrl() : postImg;
    }

    @Override
    public String getDisplayImageUrl(SnsTarget target) {
        // Returns postEditImg when it has text; otherwise it uses getDefaultPostEditImageUrl().
        return TextUtils.isEmpty(postEditImg) ? getDefaultPostEditImageUrl() : postEditImg;
    }

    @Override
    public String getDisplayTitle(SnsTarget target) {
        // Delegates to getShareTitle so the displayed title is the same limited text that is
        // shared.
        return getShareTitle(target);
    }

    @Override
    public String getDisplayMessage(SnsTarget target) {
        // Builds the message from the limited share title through the base makeMessage for the
        // given target.
        return makeMessage(target, getShareTitle(target));
    }
}
