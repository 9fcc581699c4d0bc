/*
 * Holds what is needed to share one member's My Music page and carries it between Android
 * components as a Parcelable. A Builder gathers the member key, nickname and two image URLs, and
 * build() copies them into a new instance. The share getters then read those fields. The SnsTarget
 * argument is ignored by every getter here. The Parcel constructor and writeToParcel must handle
 * the four strings in the same order, because CREATOR rebuilds each instance from the parcel
 * position by position.
 */
package com.brametro.melon.sns.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.sns.target.SnsTarget;

/**
 * Share data of a member's My Music page.
 */
public class SharableMyMusic extends SharableBase {
    private static final long serialVersionUID = 1L;

    public String memberKey;
    public String memberNickname;
    public String postImg;
    public String postEditImg;

    public SharableMyMusic(Builder builder) {
        this.memberKey = builder.memberKey;
        this.memberNickname = builder.memberNickname;
        this.postImg = builder.postImg;
        this.postEditImg = builder.postEditImg;
    }

    /**
     * Reads in exactly the order writeToParcel writes: memberKey, memberNickname, postImg,
     * postEditImg. Swapping two reads would silently put, for example, the nickname into
     * memberKey.
     */
    private SharableMyMusic(Parcel in) {
        this.memberKey = in.readString();
        this.memberNickname = in.readString();
        this.postImg = in.readString();
        this.postEditImg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberKey);
        dest.writeString(memberNickname);
        dest.writeString(postImg);
        dest.writeString(postEditImg);
    }

    public static final Parcelable.Creator<SharableMyMusic> CREATOR = new Parcelable.Creator<SharableMyMusic>() {
        public SharableMyMusic createFromParcel(Parcel source) {
            return new SharableMyMusic(source);
        }

        public SharableMyMusic[] newArray(int size) {
            return new SharableMyMusic[size];
        }
    };

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Any field left unset stays null, so build() with no setter calls yields an instance whose
     * content id and share title are both null.
     */
    public static class Builder {
        private String memberKey;
        private String memberNickname;
        private String postImg;
        private String postEditImg;

        public Builder setMemberKey(String memberKey) {
            this.memberKey = memberKey;
            return this;
        }

        public Builder setMemberNickname(String memberNickname) {
            this.memberNickname = memberNickname;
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

        public SharableMyMusic build() {
            return new SharableMyMusic(this);
        }
    }

    /** The member's key: the page shared is the member's. */
    @Override
    public String getContentId() {
        return memberKey;
    }

    /** A member's page is no catalogue content, so it has no content type code. */
    @Override
    public ContsTypeCode getContsTypeCode() {
        return null;
    }

    @Override
    public String getShareTitle(SnsTarget target) {
        // The nickname is used unchanged as the title, with no length limit, unlike SharableTheme.
        return memberNickname;
    }

    @Override
    public String getShareImageUrl(SnsTarget target) {
        // TextUtils.isEmpty treats null and zero-length strings alike, so either one falls back to
        // the base class default post image.
        return TextUtils.isEmpty(postImg) ? getDefaultPostImageUrl() : postImg;
    }

    @Override
    public String getDisplayImageUrl(SnsTarget target) {
        // Uses the same fallback for the editor image, taken from postEditImg and
        // getDefaultPostEditImageUrl(). The two images are chosen independently, so one may be the
        // default while the other is set.
        return TextUtils.isEmpty(postEditImg) ? getDefaultPostEditImageUrl() : postEditImg;
    }
}
