/*
 * Packages a song's ids, names and images for sharing and makes them parcelable for passing
 * between Android components. Values are set through the Builder or read back from a Parcel in
 * writeToParcel's order by the private constructor that CREATOR calls. The getters report songId
 * as the content id, the SONG type code and the song name as the title. Each image getter uses the
 * stored URL or a base class default when that URL is null or empty. The SnsTarget argument does
 * not affect any result.
 */
package com.brametro.melon.sns.model;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.sns.target.SnsTarget;

/**
 * Share data of a song.
 */
public class SharableSong extends SharableBase {
    private static final long serialVersionUID = 1L;

    public String songId;
    public String artistNames;
    /**
     * Stored and parceled alongside songId. getContentId reads songId, not this field.
     */
    public String contentsId;
    public String songName;
    public String postImg;
    public String postEditImg;

    public SharableSong(Builder builder) {
        this.songId = builder.songId;
        this.artistNames = builder.artistNames;
        this.contentsId = builder.contentsId;
        this.songName = builder.songName;
        this.postImg = builder.postImg;
        this.postEditImg = builder.postEditImg;
    }

    /**
     * Order is songId, artistNames, contentsId, songName, postImg, postEditImg, matching
     * writeToParcel. songId and contentsId are adjacent strings, so a swapped read would go
     * unnoticed until the content id is wrong.
     */
    private SharableSong(Parcel in) {
        this.songId = in.readString();
        this.artistNames = in.readString();
        this.contentsId = in.readString();
        this.songName = in.readString();
        this.postImg = in.readString();
        this.postEditImg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.songId);
        dest.writeString(this.artistNames);
        dest.writeString(this.contentsId);
        dest.writeString(this.songName);
        dest.writeString(this.postImg);
        dest.writeString(this.postEditImg);
    }

    public static final Parcelable.Creator<SharableSong> CREATOR = new Parcelable.Creator<SharableSong>() {
        public SharableSong createFromParcel(Parcel source) {
            return new SharableSong(source);
        }

        public SharableSong[] newArray(int size) {
            return new SharableSong[size];
        }
    };

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Setters chain and leave other fields untouched. Any field never set stays null in the built
     * song.
     */
    public static class Builder {
        private String songId;
        private String artistNames;
        private String contentsId;
        private String songName;
        private String postImg;
        private String postEditImg;

        public Builder songId(String songId) {
            this.songId = songId;
            return this;
        }

        public Builder artistNames(String artistNames) {
            this.artistNames = artistNames;
            return this;
        }

        public Builder contentsId(String contentsId) {
            this.contentsId = contentsId;
            return this;
        }

        public Builder songName(String songName) {
            this.songName = songName;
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

        public SharableSong build() {
            return new SharableSong(this);
        }
    }

    @Override
    public String getContentId() {
        // The song's own id is the content id reported for sharing.
        return songId;
    }

    @Override
    public ContsTypeCode getContsTypeCode() {
        return ContsTypeCode.SONG;
    }

    @Override
    public String getShareTitle(SnsTarget target) {
        // Returns the song name without the artist names; artistNames is not read by any getter
        // here.
        return songName;
    }

    @Override
    public String getShareImageUrl(SnsTarget target) {
        // If postImg is null or empty, the base class default post image is returned instead.
        return TextUtils.isEmpty(postImg) ? getDefaultPostImageUrl() : postImg;
    }

    @Override
    public String getDisplayImageUrl(SnsTarget target) {
        // Applies the same fallback independently to the editor image through
        // getDefaultPostEditImageUrl().
        return TextUtils.isEmpty(postEditImg) ? getDefaultPostEditImageUrl() : postEditImg;
    }
}
