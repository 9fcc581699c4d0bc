/*
 * Carries the id, title and images of a now-playing post so it can be shared and passed through a
 * Parcel. Values enter through the fluent Builder and build(). CREATOR and the private Parcel
 * constructor restore them in the same order writeToParcel stores them. Every getter reports the
 * NOW_PLAYING type code and ignores the SnsTarget it receives. Each image getter falls back to a
 * base class default when its own URL is null or empty.
 */
package com.brametro.melon.sns.model;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.sns.target.SnsTarget;

/**
 * Share data of a "now playing" post.
 */
public class SharableNowplaying extends SharableBase {
    private static final long serialVersionUID = 1L;

    public String contentsId;
    public String title;
    public String postImg;
    public String postEditImg;

    public SharableNowplaying(Builder builder) {
        this.contentsId = builder.contentsId;
        this.title = builder.title;
        this.postImg = builder.postImg;
        this.postEditImg = builder.postEditImg;
    }

    /**
     * Field order must match writeToParcel: contentsId, title, postImg, postEditImg. Changing one
     * side without the other shifts every later field by one position.
     */
    private SharableNowplaying(Parcel in) {
        this.contentsId = in.readString();
        this.title = in.readString();
        this.postImg = in.readString();
        this.postEditImg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contentsId);
        dest.writeString(this.title);
        dest.writeString(this.postImg);
        dest.writeString(this.postEditImg);
    }

    public static final Parcelable.Creator<SharableNowplaying> CREATOR = new Parcelable.Creator<SharableNowplaying>() {
        public SharableNowplaying createFromParcel(Parcel source) {
            return new SharableNowplaying(source);
        }

        public SharableNowplaying[] newArray(int size) {
            return new SharableNowplaying[size];
        }
    };

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Setters return the same Builder so calls chain, for example
     * builder().contentsId(id).title(t).build(). Unset fields stay null.
     */
    public static class Builder {
        private String contentsId;
        private String title;
        private String postImg;
        private String postEditImg;

        public Builder contentsId(String contentsId) {
            this.contentsId = contentsId;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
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

        public SharableNowplaying build() {
            return new SharableNowplaying(this);
        }
    }

    @Override
    public String getContentId() {
        // contentsId is the value reported as the content id.
        return contentsId;
    }

    @Override
    public ContsTypeCode getContsTypeCode() {
        return ContsTypeCode.NOW_PLAYING;
    }

    @Override
    public String getShareTitle(SnsTarget target) {
        // Returns the title unchanged, or null if the Builder never set it.
        return title;
    }

    @Override
    public String getShareImageUrl(SnsTarget target) {
        // A null or empty postImg yields getDefaultPostImageUrl(); otherwise the stored URL is
        // returned as is.
        return TextUtils.isEmpty(postImg) ? getDefaultPostImageUrl() : postImg;
    }

    @Override
    public String getDisplayImageUrl(SnsTarget target) {
        // Uses the same rule for the editor image, through postEditImg and
        // getDefaultPostEditImageUrl().
        return TextUtils.isEmpty(postEditImg) ? getDefaultPostEditImageUrl() : postEditImg;
    }
}
