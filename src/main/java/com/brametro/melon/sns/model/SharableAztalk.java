/*
 * Holds a talk topic's share fields as strings and answers SharableBase from them: topicSeq is the
 * content id and talkText, not bodyText, is the title. Objects are built through the Builder or
 * restored from a Parcel via CREATOR, the two Parcel methods sharing one field order that begins
 * with postImg.
 */
package com.brametro.melon.sns.model;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.sns.target.SnsTarget;

/**
 * Share data of a talk topic.
 */
public class SharableAztalk extends SharableBase {
    private static final long serialVersionUID = 1L;

    public String postImg;
    public String artistIds;
    public String artistNames;
    public String postEditImg;
    public String topicSeq;
    public String channelSeq;
    public String bodyText;
    public String talkText;

    /**
     * Copies all eight builder fields at call time; unset ones stay null.
     */
    public SharableAztalk(Builder builder) {
        this.postImg = builder.postImg;
        this.artistIds = builder.artistIds;
        this.artistNames = builder.artistNames;
        this.postEditImg = builder.postEditImg;
        this.topicSeq = builder.topicSeq;
        this.channelSeq = builder.channelSeq;
        this.bodyText = builder.bodyText;
        this.talkText = builder.talkText;
    }

    /**
     * Must mirror writeToParcel exactly: postImg, artistIds, artistNames, postEditImg, topicSeq,
     * channelSeq, bodyText, talkText; a mismatch puts each later string into the wrong field.
     */
    private SharableAztalk(Parcel in) {
        this.postImg = in.readString();
        this.artistIds = in.readString();
        this.artistNames = in.readString();
        this.postEditImg = in.readString();
        this.topicSeq = in.readString();
        this.channelSeq = in.readString();
        this.bodyText = in.readString();
        this.talkText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.postImg);
        dest.writeString(this.artistIds);
        dest.writeString(this.artistNames);
        dest.writeString(this.postEditImg);
        dest.writeString(this.topicSeq);
        dest.writeString(this.channelSeq);
        dest.writeString(this.bodyText);
        dest.writeString(this.talkText);
    }

    /**
     * Android finds this field by its exact name to recreate the object from a Parcel.
     */
    public static final Parcelable.Creator<SharableAztalk> CREATOR = new Parcelable.Creator<SharableAztalk>() {
        public SharableAztalk createFromParcel(Parcel source) {
            return new SharableAztalk(source);
        }

        public SharableAztalk[] newArray(int size) {
            return new SharableAztalk[size];
        }
    };

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Setters chain by returning this builder; a setter called twice keeps the later value.
     */
    public static class Builder {
        private String postImg;
        private String artistIds;
        private String artistNames;
        private String postEditImg;
        private String topicSeq;
        private String channelSeq;
        private String bodyText;
        private String talkText;

        public Builder postImg(String postImg) {
            this.postImg = postImg;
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

        public Builder topicSeq(String topicSeq) {
            this.topicSeq = topicSeq;
            return this;
        }

        public Builder channelSeq(String channelSeq) {
            this.channelSeq = channelSeq;
            return this;
        }

        public Builder bodyText(String bodyText) {
            this.bodyText = bodyText;
            return this;
        }

        public Builder talkText(String talkText) {
            this.talkText = talkText;
            return this;
        }

        /**
         * Every call returns a new object, so the builder can be reused.
         */
        public SharableAztalk build() {
            return new SharableAztalk(this);
        }
    }

    @Override
    public String getContentId() {
        return topicSeq;
    }

    /**
     * Its code also becomes the page type through the base default.
     */
    @Override
    public ContsTypeCode getContsTypeCode() {
        return ContsTypeCode.AZTALK;
    }

    /**
     * talkText also feeds the display title, the Facebook name and the default message, which is
     * empty when talkText is null.
     */
    @Override
    public String getShareTitle(SnsTarget target) {
        return talkText;
    }

    @Override
    public String getShareImageUrl(SnsTarget target) {
        // A null or empty postImg falls back to the packaged sns_default_post drawable, for every
        // target.
        return TextUtils.isEmpty(postImg) ? getDefaultPostImageUrl() : postImg;
    }

    @Override
    public String getDisplayImageUrl(SnsTarget target) {
        // The edit screen image follows the same rule with sns_default_post_edit.
        return TextUtils.isEmpty(postEditImg) ? getDefaultPostEditImageUrl() : postEditImg;
    }
}
