/*
 * Holds a music video's share fields as strings and answers SharableBase from them: mvId as
 * content id, mvName as title, MV as type. Objects are built with the Builder or restored from a
 * Parcel via CREATOR, and the two Parcel methods share one field order.
 */
package com.brametro.melon.sns.model;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.sns.target.SnsTarget;

/**
 * Share data of a music video.
 */
public class SharableMv extends SharableBase {
    private static final long serialVersionUID = 1L;

    public String mvId;
    public String mvName;
    public String artistNames;
    public String isAdult;
    public String postImg;
    public String postEditImg;
    public String contentsDate;

    /**
     * Copies the builder's current values; fields never set stay null.
     */
    public SharableMv(Builder builder) {
        this.mvId = builder.mvId;
        this.mvName = builder.mvName;
        this.artistNames = builder.artistNames;
        this.isAdult = builder.isAdult;
        this.postImg = builder.postImg;
        this.postEditImg = builder.postEditImg;
        this.contentsDate = builder.contentsDate;
    }

    /**
     * Reads the seven strings in writeToParcel's order, ending with contentsDate; changing one
     * method without the other moves values into the wrong fields.
     */
    private SharableMv(Parcel in) {
        this.mvId = in.readString();
        this.mvName = in.readString();
        this.artistNames = in.readString();
        this.isAdult = in.readString();
        this.postImg = in.readString();
        this.postEditImg = in.readString();
        this.contentsDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mvId);
        dest.writeString(this.mvName);
        dest.writeString(this.artistNames);
        dest.writeString(this.isAdult);
        dest.writeString(this.postImg);
        dest.writeString(this.postEditImg);
        dest.writeString(this.contentsDate);
    }

    /**
     * Android requires this exact name to unparcel SharableMv; newArray returns an array of nulls
     * of the given size.
     */
    public static final Parcelable.Creator<SharableMv> CREATOR = new Parcelable.Creator<SharableMv>() {
        public SharableMv createFromParcel(Parcel source) {
            return new SharableMv(source);
        }

        public SharableMv[] newArray(int size) {
            return new SharableMv[size];
        }
    };

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each setter returns this builder for chaining; only build() produces the object.
     */
    public static class Builder {
        private String mvId;
        private String mvName;
        private String artistNames;
        private String isAdult;
        private String postImg;
        private String postEditImg;
        private String contentsDate;

        public Builder mvId(String mvId) {
            this.mvId = mvId;
            return this;
        }

        public Builder mvName(String mvName) {
            this.mvName = mvName;
            return this;
        }

        public Builder artistNames(String artistNames) {
            this.artistNames = artistNames;
            return this;
        }

        public Builder isAdult(String isAdult) {
            this.isAdult = isAdult;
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

        public Builder contentsDate(String contentsDate) {
            this.contentsDate = contentsDate;
            return this;
        }

        /**
         * A new SharableMv on each call, so the builder may be reused.
         */
        public SharableMv build() {
            return new SharableMv(this);
        }
    }

    @Override
    public String getContentId() {
        return mvId;
    }

    /**
     * Its code is also the page type by the base default.
     */
    @Override
    public ContsTypeCode getContsTypeCode() {
        return ContsTypeCode.MV;
    }

    @Override
    public String getShareTitle(SnsTarget target) {
        // mvName also becomes the display title, the Facebook name and, through makeMessage, the
        // message, which is empty when mvName is null.
        return mvName;
    }

    @Override
    public String getShareImageUrl(SnsTarget target) {
        // A null or empty postImg gives the packaged sns_default_post drawable; the target is
        // ignored.
        return TextUtils.isEmpty(postImg) ? getDefaultPostImageUrl() : postImg;
    }

    @Override
    public String getDisplayImageUrl(SnsTarget target) {
        // Same fallback for the edit screen image, using sns_default_post_edit.
        return TextUtils.isEmpty(postEditImg) ? getDefaultPostEditImageUrl() : postEditImg;
    }
}
