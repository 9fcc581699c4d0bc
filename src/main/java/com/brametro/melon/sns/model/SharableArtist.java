/*
 * Holds an artist channel's share fields as strings and answers the SharableBase hooks from them,
 * with the artist name as title and the stored message as display message. A filled Builder is
 * passed to the public constructor, or the object is rebuilt from a Parcel through CREATOR, both
 * Parcel methods using one fixed field order.
 */
package com.brametro.melon.sns.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.sns.target.SnsTarget;

/**
 * Share data of an artist's channel.
 */
public class SharableArtist extends SharableBase {
    private static final long serialVersionUID = 1L;

    public String artistId;
    public String artistName;
    public String message;
    public String fanCount;
    public String postImg;
    public String postEditImg;

    /**
     * Copies the builder's current values, so later setter calls on the same builder do not change
     * this object.
     */
    public SharableArtist(Builder builder) {
        this.artistId = builder.artistId;
        this.artistName = builder.artistName;
        this.message = builder.message;
        this.fanCount = builder.fanCount;
        this.postImg = builder.postImg;
        this.postEditImg = builder.postEditImg;
    }

    /**
     * Reads back in writeToParcel's order: id, name, message, fan count, then the two image URLs;
     * the two methods must change together.
     */
    private SharableArtist(Parcel in) {
        this.artistId = in.readString();
        this.artistName = in.readString();
        this.message = in.readString();
        this.fanCount = in.readString();
        this.postImg = in.readString();
        this.postEditImg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.artistId);
        dest.writeString(this.artistName);
        dest.writeString(this.message);
        dest.writeString(this.fanCount);
        dest.writeString(this.postImg);
        dest.writeString(this.postEditImg);
    }

    /**
     * Android needs this public static field named CREATOR to unparcel the object.
     */
    public static final Parcelable.Creator<SharableArtist> CREATOR = new Parcelable.Creator<SharableArtist>() {
        public SharableArtist createFromParcel(Parcel source) {
            return new SharableArtist(source);
        }

        public SharableArtist[] newArray(int size) {
            return new SharableArtist[size];
        }
    };

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Setters return the builder for chaining; setPostImage and setPostEditImage fill postImg and
     * postEditImg, and unset fields reach the object as null.
     */
    public static class Builder {
        private String artistId;
        private String artistName;
        private String message;
        private String fanCount;
        private String postImg;
        private String postEditImg;

        public Builder setArtistId(String artistId) {
            this.artistId = artistId;
            return this;
        }

        public Builder setArtistName(String artistName) {
            this.artistName = artistName;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setFanCount(String fanCount) {
            this.fanCount = fanCount;
            return this;
        }

        public Builder setPostImage(String postImg) {
            this.postImg = postImg;
            return this;
        }

        public Builder setPostEditImage(String postEditImg) {
            this.postEditImg = postEditImg;
            return this;
        }
    }

    @Override
    public String getContentId() {
        return artistId;
    }

    @Override
    public ContsTypeCode getContsTypeCode() {
        return ContsTypeCode.ARTIST;
    }

    /**
     * Also the display title and Facebook name, since those SharableBase defaults are not
     * overridden here.
     */
    @Override
    public String getShareTitle(SnsTarget target) {
        return artistName;
    }

    @Override
    public String getDisplayMessage(SnsTarget target) {
        // Returns message as it is, skipping makeMessage, so a null message stays null instead of
        // becoming an empty string.
        return message;
    }

    @Override
    public String getShareImageUrl(SnsTarget target) {
        // A null or empty postImg gives the packaged sns_default_post drawable; the target plays
        // no part.
        return TextUtils.isEmpty(postImg) ? getDefaultPostImageUrl() : postImg;
    }

    @Override
    public String getDisplayImageUrl(SnsTarget target) {
        // Same rule for the edit screen image, with sns_default_post_edit.
        return TextUtils.isEmpty(postEditImg) ? getDefaultPostEditImageUrl() : postEditImg;
    }
}
