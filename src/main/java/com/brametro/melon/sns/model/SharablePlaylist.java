/*
 * Wraps a playlist's id, name and owner for sharing, and makes it parcelable for passing between
 * Android components. The Builder fills the four fields, and the Parcel constructor restores them
 * in writeToParcel's order. Only the id, the DJ_PLAYLIST type code and the name are reported
 * through the share getters. This class overrides no image getter, so image URLs come from
 * whatever SharableBase provides.
 */
package com.brametro.melon.sns.model;
import android.os.Parcel;
import android.os.Parcelable;

import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.sns.target.SnsTarget;

/**
 * Share data of a playlist.
 */
public class SharablePlaylist extends SharableBase {
    private static final long serialVersionUID = 1L;

    public String playlistId;
    public String playlistName;
    /**
     * The owner fields travel through the parcel, but no getter in this class reads them.
     */
    public String ownerKey;
    public String ownerNickname;

    public SharablePlaylist(Builder builder) {
        this.playlistId = builder.playlistId;
        this.playlistName = builder.playlistName;
        this.ownerKey = builder.ownerKey;
        this.ownerNickname = builder.ownerNickname;
    }

    /**
     * Reads playlistId, playlistName, ownerKey, ownerNickname, the same order writeToParcel uses.
     * A mismatch would, for example, put the owner key into playlistName.
     */
    private SharablePlaylist(Parcel in) {
        this.playlistId = in.readString();
        this.playlistName = in.readString();
        this.ownerKey = in.readString();
        this.ownerNickname = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.playlistId);
        dest.writeString(this.playlistName);
        dest.writeString(this.ownerKey);
        dest.writeString(this.ownerNickname);
    }

    public static final Parcelable.Creator<SharablePlaylist> CREATOR = new Parcelable.Creator<SharablePlaylist>() {
        public SharablePlaylist createFromParcel(Parcel source) {
            return new SharablePlaylist(source);
        }

        public SharablePlaylist[] newArray(int size) {
            return new SharablePlaylist[size];
        }
    };

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Every field starts as null, and a setter that is never called leaves its field null in the
     * built object.
     */
    public static class Builder {
        private String playlistId;
        private String playlistName;
        private String ownerKey;
        private String ownerNickname;

        public Builder playlistId(String playlistId) {
            this.playlistId = playlistId;
            return this;
        }

        public Builder playlistName(String playlistName) {
            this.playlistName = playlistName;
            return this;
        }

        public Builder ownerKey(String ownerKey) {
            this.ownerKey = ownerKey;
            return this;
        }

        public Builder ownerNickname(String ownerNickname) {
            this.ownerNickname = ownerNickname;
            return this;
        }

        public SharablePlaylist build() {
            return new SharablePlaylist(this);
        }
    }

    @Override
    public String getContentId() {
        // The playlist id identifies the shared content.
        return playlistId;
    }

    @Override
    public ContsTypeCode getContsTypeCode() {
        return ContsTypeCode.DJ_PLAYLIST;
    }

    @Override
    public String getShareTitle(SnsTarget target) {
        // Returns the playlist name unchanged, with no length limit, regardless of target.
        return playlistName;
    }
}
