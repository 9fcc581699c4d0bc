/*
 * Describes a concert ticket listing for sharing and keeps it parcelable for transfer between
 * Android components. The Builder collects six strings, and the private Parcel constructor, called
 * through CREATOR, restores them in writeToParcel's order. The getters report contentsId as the
 * content id, the TICKET type code and the title. Each image getter uses the stored URL or a base
 * class default when that URL is null or empty. The artist fields travel with the object, but no
 * getter here reads them.
 */
package com.brametro.melon.sns.model;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.sns.target.SnsTarget;

/**
 * Share data of a concert and its tickets.
 */
public class SharableTicket extends SharableBase {
    private static final long serialVersionUID = 1L;

    public String contentsId;
    public String title;
    /**
     * Carried in the parcel for readers of the public fields; not used by the share getters.
     */
    public String artistIds;
    public String artistNames;
    public String postEditImg;
    public String postImg;

    public SharableTicket(Builder builder) {
        this.contentsId = builder.contentsId;
        this.title = builder.title;
        this.artistIds = builder.artistIds;
        this.artistNames = builder.artistNames;
        this.postEditImg = builder.postEditImg;
        this.postImg = builder.postImg;
    }

    /**
     * Reads contentsId, title, artistIds, artistNames, postEditImg, postImg. As in SharablePhoto,
     * the editor image comes before the post image, and writeToParcel must keep that same order.
     */
    private SharableTicket(Parcel in) {
        this.contentsId = in.readString();
        this.title = in.readString();
        this.artistIds = in.readString();
        this.artistNames = in.readString();
        this.postEditImg = in.readString();
        this.postImg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contentsId);
        dest.writeString(this.title);
        dest.writeString(this.artistIds);
        dest.writeString(this.artistNames);
        dest.writeString(this.postEditImg);
        dest.writeString(this.postImg);
    }

    public static final Parcelable.Creator<SharableTicket> CREATOR = new Parcelable.Creator<SharableTicket>() {
        public SharableTicket createFromParcel(Parcel source) {
            return new SharableTicket(source);
        }

        public SharableTicket[] newArray(int size) {
            return new SharableTicket[size];
        }
    };

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each setter returns this so calls chain. A field never set stays null in the built ticket.
     */
    public static class Builder {
        private String contentsId;
        private String title;
        private String artistIds;
        private String artistNames;
        private String postEditImg;
        private String postImg;

        public Builder contentsId(String contentsId) {
            this.contentsId = contentsId;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder artistIds(String artistIds) {
            this.artistIds = artistIds;
            return this;
        }

        public Builder artistNames(String artistNames) {
            this.artistNames = artistNames;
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

        public SharableTicket build() {
            return new SharableTicket(this);
        }
    }

    @Override
    public String getContentId() {
        // contentsId is the id reported for the shared ticket.
        return contentsId;
    }

    @Override
    public ContsTypeCode getContsTypeCode() {
        return ContsTypeCode.TICKET;
    }

    @Override
    public String getShareTitle(SnsTarget target) {
        // Returns the stored title unchanged, with no length limit.
        return title;
    }

    @Override
    public String getShareImageUrl(SnsTarget target) {
        // A null or empty postImg yields the default post image; otherwise postImg is returned.
        return TextUtils.isEmpty(postImg) ? getDefaultPostImageUrl() : postImg;
    }

    @Override
    public String getDisplayImageUrl(SnsTarget target) {
        // A null or empty postEditImg yields getDefaultPostEditImageUrl(), independent of the
        // choice made for postImg.
        return TextUtils.isEmpty(postEditImg) ? getDefaultPostEditImageUrl() : postEditImg;
    }
}
