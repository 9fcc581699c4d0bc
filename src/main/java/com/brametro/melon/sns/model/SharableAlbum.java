/*
 * Holds an album's share fields as strings and answers the SharableBase hooks from them. Objects
 * come from the Builder or from a Parcel through CREATOR, the two Parcel methods sharing one fixed
 * field order. Only albumId, albumName, postImg and postEditImg feed the overrides here.
 */
package com.brametro.melon.sns.model;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.sns.target.SnsTarget;

/**
 * Share data of an album.
 */
public class SharableAlbum extends SharableBase {
    private static final long serialVersionUID = 1L;

    public String albumId;
    public String albumName;
    public String newsDate;
    public String artistNames;
    public String postImg;
    public String postEditImg;

    public SharableAlbum(Builder builder) {
        this.albumId = builder.albumId;
        this.albumName = builder.albumName;
        this.newsDate = builder.newsDate;
        this.artistNames = builder.artistNames;
        this.postImg = builder.postImg;
        this.postEditImg = builder.postEditImg;
    }

    /**
     * Reads the six strings in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field in one place only shifts every later value into the wrong field.
     */
    private SharableAlbum(Parcel in) {
        this.albumId = in.readString();
        this.albumName = in.readString();
        this.newsDate = in.readString();
        this.artistNames = in.readString();
        this.postImg = in.readString();
        this.postEditImg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.albumId);
        dest.writeString(this.albumName);
        dest.writeString(this.newsDate);
        dest.writeString(this.artistNames);
        dest.writeString(this.postImg);
        dest.writeString(this.postEditImg);
    }

    /**
     * Android looks this field up by the name CREATOR to rebuild the object on the receiving side.
     */
    public static final Parcelable.Creator<SharableAlbum> CREATOR = new Parcelable.Creator<SharableAlbum>() {
        public SharableAlbum createFromParcel(Parcel source) {
            return new SharableAlbum(source);
        }

        public SharableAlbum[] newArray(int size) {
            return new SharableAlbum[size];
        }
    };

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Every setter returns the same builder for chaining; fields never set stay null in the built
     * object.
     */
    public static class Builder {
        private String albumId;
        private String albumName;
        private String newsDate;
        private String artistNames;
        private String postImg;
        private String postEditImg;

        public Builder albumId(String albumId) {
            this.albumId = albumId;
            return this;
        }

        public Builder albumName(String albumName) {
            this.albumName = albumName;
            return this;
        }

        public Builder newsDate(String newsDate) {
            this.newsDate = newsDate;
            return this;
        }

        public Builder artistNames(String artistNames) {
            this.artistNames = artistNames;
            return this;
        }

        public Builder postImg(String postImg) {
            this.postImg = postImg;
            return this;
        }

        public Builder postEditImg(String postEditImg) {
            this.postEditImg = postEditImg;
            return this;
        }

        /**
         * Each call makes a new SharableAlbum from the builder's current values, so one builder
         * can be reused.
         */
        public SharableAlbum build() {
            return new SharableAlbum(this);
        }
    }

    @Override
    public String getContentId() {
        return albumId;
    }

    @Override
    public ContsTypeCode getContsTypeCode() {
        return ContsTypeCode.ALBUM;
    }

    /**
     * Not overridden elsewhere here, so the album name also serves as display title, Facebook name
     * and, through makeMessage, the message, which becomes empty when the name is null.
     */
    @Override
    public String getShareTitle(SnsTarget target) {
        return albumName;
    }

    @Override
    public String getShareImageUrl(SnsTarget target) {
        // The target is ignored; a null or empty postImg falls back to the packaged
        // sns_default_post drawable.
        return TextUtils.isEmpty(postImg) ? getDefaultPostImageUrl() : postImg;
    }

    @Override
    public String getDisplayImageUrl(SnsTarget target) {
        // Same fallback rule for the edit screen image, with sns_default_post_edit as the default.
        return TextUtils.isEmpty(postEditImg) ? getDefaultPostEditImageUrl() : postEditImg;
    }
}
