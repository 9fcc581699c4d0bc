/*
 * Holds an artist playlist's share fields as strings and answers SharableBase from them:
 * playlistSeq is the content id, playlistTitle the title, and ARTIST_PLAYLIST the type, whose code
 * also becomes the page type through the base default. Objects come from the Builder via build()
 * or from a Parcel via CREATOR.
 */
package com.brametro.melon.sns.model;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.sns.target.SnsTarget;

/**
 * Share data of an artist's playlist.
 */
public class SharableArtistPlaylist extends SharableBase {
    private static final long serialVersionUID = 1L;

    public String playlistSeq;
    public String playlistTitle;
    public String artistNames;
    public String postImg;
    public String postEditImg;
    public String songCount;
    public String artistPlaylistYn;

    /**
     * Copies the builder's values at call time; any field left unset is null here.
     */
    public SharableArtistPlaylist(Builder builder) {
        this.playlistSeq = builder.playlistSeq;
        this.playlistTitle = builder.playlistTitle;
        this.artistNames = builder.artistNames;
        this.postImg = builder.postImg;
        this.postEditImg = builder.postEditImg;
        this.songCount = builder.songCount;
        this.artistPlaylistYn = builder.artistPlaylistYn;
    }

    /**
     * Reads the seven strings in the order writeToParcel writes them, songCount and
     * artistPlaylistYn last; a new field must go in at the same position in both methods.
     */
    private SharableArtistPlaylist(Parcel in) {
        this.playlistSeq = in.readString();
        this.playlistTitle = in.readString();
        this.artistNames = in.readString();
        this.postImg = in.readString();
        this.postEditImg = in.readString();
        this.songCount = in.readString();
        this.artistPlaylistYn = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.playlistSeq);
        dest.writeString(this.playlistTitle);
        dest.writeString(this.artistNames);
        dest.writeString(this.postImg);
        dest.writeString(this.postEditImg);
        dest.writeString(this.songCount);
        dest.writeString(this.artistPlaylistYn);
    }

    /**
     * Android requires the name CREATOR for Parcelable classes; newArray only allocates an array
     * of the requested size, filled with nulls.
     */
    public static final Parcelable.Creator<SharableArtistPlaylist> CREATOR = new Parcelable.Creator<SharableArtistPlaylist>() {
        public SharableArtistPlaylist createFromParcel(Parcel source) {
            return new SharableArtistPlaylist(source);
        }

        public SharableArtistPlaylist[] newArray(int size) {
            return new SharableArtistPlaylist[size];
        }
    };

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each setter stores its value and returns this builder, so calls chain and the last call for
     * a field wins.
     */
    public static class Builder {
        private String playlistSeq;
        private String playlistTitle;
        private String artistNames;
        private String postImg;
        private String postEditImg;
        private String songCount;
        private String artistPlaylistYn;

        public Builder playlistSeq(String playlistSeq) {
            this.playlistSeq = playlistSeq;
            return this;
        }

        public Builder playlistTitle(String playlistTitle) {
            this.playlistTitle = playlistTitle;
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

        public Builder songCount(String songCount) {
            this.songCount = songCount;
            return this;
        }

        public Builder artistPlaylistYn(String artistPlaylistYn) {
            this.artistPlaylistYn = artistPlaylistYn;
            return this;
        }

        /**
         * Makes a fresh instance every time, so one builder can produce several objects.
         */
        public SharableArtistPlaylist build() {
            return new SharableArtistPlaylist(this);
        }
    }

    @Override
    public String getContentId() {
        return playlistSeq;
    }

    @Override
    public ContsTypeCode getContsTypeCode() {
        return ContsTypeCode.ARTIST_PLAYLIST;
    }

    /**
     * Also the default display title and Facebook name; makeMessage turns a null title into an
     * empty message.
     */
    @Override
    public String getShareTitle(SnsTarget target) {
        return playlistTitle;
    }

    @Override
    public String getShareImageUrl(SnsTarget target) {
        // With postImg null or empty the packaged sns_default_post drawable is shared; the target
        // is not consulted.
        return TextUtils.isEmpty(postImg) ? getDefaultPostImageUrl() : postImg;
    }

    @Override
    public String getDisplayImageUrl(SnsTarget target) {
        // Likewise falls back to sns_default_post_edit for the edit screen.
        return TextUtils.isEmpty(postEditImg) ? getDefaultPostEditImageUrl() : postEditImg;
    }
}
