/*
 * Describes a story item for sharing to social targets. Four strings come either from the nested
 * Builder or from a Parcel, and the overridden getters turn them into share and display values.
 * Empty image URLs fall back to the base class defaults, while the display title, Facebook name
 * and message all reuse the shortened share title. The parcel constructor must read fields in the
 * same order writeToParcel writes them.
 */
package com.brametro.melon.sns.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.sns.target.SnsTarget;

/**
 * 스토리에 대한 데이터 모델
 */

public class SharableStory extends SharableBase{
    private static final long serialVersionUID = 3592282143654859390L;
    // Sns 데이터
    public String contentId;
    public String shareImageUrl;
    public String displayImageUrl;
    public String title;

    public SharableStory(Builder builder) {
        this.contentId = builder.contentId;
        this.shareImageUrl = builder.shareImageUrl;
        this.displayImageUrl = builder.displayImageUrl;
        this.title = builder.title;
    }

    /**
     * Reads in exactly the order writeToParcel writes (contentId, shareImageUrl, displayImageUrl,
     * title); reordering either side would shift values into the wrong fields.
     */
    public SharableStory(Parcel in) {
        this.contentId = in.readString();
        this.shareImageUrl = in.readString();
        this.displayImageUrl = in.readString();
        this.title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contentId);
        dest.writeString(this.shareImageUrl);
        dest.writeString(this.displayImageUrl);
        dest.writeString(this.title);
    }

    /**
     * Parcelable requires this field so the platform can rebuild instances through the parcel
     * constructor.
     */
    public static final Parcelable.Creator<SharableStory> CREATOR = new Parcelable.Creator<SharableStory>() {
        public SharableStory createFromParcel(Parcel source) {
            return new SharableStory(source);
        }

        public SharableStory[] newArray(int size) {
            return new SharableStory[size];
        }
    };

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public String contentId;
        public String shareImageUrl;
        public String displayImageUrl;
        public String title;

        public Builder setContentId(final String contentId) {
            this.contentId = contentId;
            return this;
        }

        public Builder setShareImageUrl(final String shareImageUrl) {
            this.shareImageUrl= shareImageUrl;
            return this;
        }

        public Builder setDisplayImageUrl(final String displayImageUrl) {
            this.displayImageUrl = displayImageUrl;
            return this;
        }

        public Builder setTitle(final String title) {
            this.title = title;
            return this;
        }

        /**
         * No field is checked here, so any of the four values may be null in the built object.
         */
        public SharableStory build() {
            return new SharableStory(this);
        }
    }

    @Override
    public String getShareTitle(SnsTarget target){
        // The title is cut by getTextLimitForLength with a limit of 27 whatever the target; this
        // same result feeds getDisplayTitle, getFacebookName and getDisplayMessage.
        return getTextLimitForLength(title, 27);
    }

    @Override
    public String getPageTypeCode() {
        return "astr";
    }

    @Override
    public String getContentId() {
        return contentId;
    }

    @Override
    public String getShareImageUrl(SnsTarget target) {
        // TextUtils.isEmpty treats null and "" alike, so an unset URL falls back to the default
        // post image.
        if(TextUtils.isEmpty(shareImageUrl)) {
            return getDefaultPostImageUrl();
        } else {
            return shareImageUrl;
        }
    }

    @Override
    public ContsTypeCode getContsTypeCode(){
        return ContsTypeCode.STORY;
    }

    @Override
    public String getDisplayImageUrl(SnsTarget target){
        // Uses the same empty check as the share image, but falls back to the default edit image
        // instead.
        if(!TextUtils.isEmpty(displayImageUrl)) {
            return displayImageUrl;
        } else{
            return getDefaultPostEditImageUrl();
        }
    }

    @Override
    public String[] getDisplayMultiLineTitle(SnsTarget target){
        // Returns null, so a story supplies no multi-line title for any target.
        return null;
    }

    @Override
    public String getDisplayTitle(SnsTarget target){
        return getShareTitle(target);
    }

    @Override
    public String getDisplayMessage(SnsTarget target){
        // Passes the shortened share title, not the raw title, to the base makeMessage along with
        // the target.
        String shareTitle = getShareTitle(target);
        return makeMessage(target, shareTitle);
    }

    @Override
    public String getFacebookName(SnsTarget target){
        return getShareTitle(target);
    }

    @Override
    public boolean isShowMusicMessage() {
        return false;
    }

    @Override
    public boolean isShowKakaoStory() {
        return false;
    }
}
