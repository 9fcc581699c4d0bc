/*
 * Describes an artist photo for sharing and keeps it parcelable so it can move between Android
 * components. The Builder or the Parcel constructor fills five strings. The getters report photoId
 * as the content id, the IMAGE type code and the artist name as the share title, and each picks a
 * stored image URL or a base class default. The parcel order here puts postEditImg before postImg,
 * which differs from sibling classes. Only the read and write order within this class must agree.
 */
package com.brametro.melon.sns.model;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.sns.target.SnsTarget;

/**
 * Share data of an artist's photo.
 */
public class SharablePhoto extends SharableBase {
    private static final long serialVersionUID = 1L;

    /**
     * Stored and parceled but not read by any getter here. The content id comes from photoId
     * instead.
     */
    public String artistIds;
    public String artistName;
    public String photoId;
    public String postEditImg;
    public String postImg;

    public SharablePhoto(Builder builder) {
        this.artistIds = builder.artistIds;
        this.artistName = builder.artistName;
        this.photoId = builder.photoId;
        this.postEditImg = builder.postEditImg;
        this.postImg = builder.postImg;
    }

    /**
     * Reads artistIds, artistName, photoId, postEditImg, postImg, mirroring writeToParcel. Because
     * postEditImg precedes postImg, copying the order from another Sharable class would swap the
     * two image URLs.
     */
    private SharablePhoto(Parcel in) {
        this.artistIds = in.readString();
        this.artistName = in.readString();
        this.photoId = in.readString();
        this.postEditImg = in.readString();
        this.postImg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.artistIds);
        dest.writeString(this.artistName);
        dest.writeString(this.photoId);
        dest.writeString(this.postEditImg);
        dest.writeString(this.postImg);
    }

    public static final Parcelable.Creator<SharablePhoto> CREATOR = new Parcelable.Creator<SharablePhoto>() {
        public SharablePhoto createFromParcel(Parcel source) {
            return new SharablePhoto(source);
        }

        public SharablePhoto[] newArray(int size) {
            return new SharablePhoto[size];
        }
    };

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Fields not given to the Builder remain null after build().
     */
    public static class Builder {
        private String artistIds;
        private String artistName;
        private String photoId;
        private String postEditImg;
        private String postImg;

        public Builder artistIds(String artistIds) {
            this.artistIds = artistIds;
            return this;
        }

        public Builder artistName(String artistName) {
            this.artistName = artistName;
            return this;
        }

        public Builder photoId(String photoId) {
            this.photoId = photoId;
            return this;
        }

        public Builder postEditImg(String postEditImg) {
            this.postEditImg = postEditImg;
            return this;
        }

        public Builder postImg(String postImg) {
            this.postImg = postImg;
            return this;
        }

        public SharablePhoto build() {
            return new SharablePhoto(this);
        }
    }

    @Override
    public String getContentId() {
        // The photo's own id, not the artist ids, identifies the shared content.
        return photoId;
    }

    @Override
    public ContsTypeCode getContsTypeCode() {
        return ContsTypeCode.IMAGE;
    }

    @Override
    public String getShareTitle(SnsTarget target) {
        // The title is the artist's name rather than anything about the photo itself, and may be
        // null if never set.
        return artistName;
    }

    @Override
    public String getShareImageUrl(SnsTarget target) {
        // Returns postImg when it has text; a null or empty value yields the base default post
        // image.
        return TextUtils.isEmpty(postImg) ? getDefaultPostImageUrl() : postImg;
    }

    @Override
    public String getDisplayImageUrl(SnsTarget target) {
        // Returns postEditImg when it has text; otherwise it uses getDefaultPostEditImageUrl().
        return TextUtils.isEmpty(postEditImg) ? getDefaultPostEditImageUrl() : postEditImg;
    }
}
