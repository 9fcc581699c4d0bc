/*
 * Turns an artist's thank-you message from a feed entry into share data that can travel in a
 * Parcel. create() is the only way to build one besides CREATOR, because the no-argument
 * constructor is private and there is no Builder. Unlike the fixed codes in sibling classes, the
 * type code is derived at call time from the stored contentsType string. Image getters use the
 * stored URLs or base class defaults.
 */
package com.brametro.melon.sns.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.net.v4x.response.FeedListNewsRes;
import com.brametro.melon.sns.target.SnsTarget;

/**
 * Share data of an artist's thank-you message in the feed.
 */
public class SharableThanksMsg extends SharableBase {
    private static final long serialVersionUID = 1L;

    public String contentsId;
    public String contentsType;
    public String title;
    public String postImg;
    public String postEditImg;
    /**
     * Comes from the caller of create(), not from the feed entry, and is carried through the
     * parcel.
     */
    public String menuId;

    /**
     * Private, so instances come only from create() or the Parcel constructor.
     */
    private SharableThanksMsg() {
    }

    /**
     * Reads contentsId, contentsType, title, postImg, postEditImg, menuId, the same sequence
     * writeToParcel writes.
     */
    private SharableThanksMsg(Parcel in) {
        this.contentsId = in.readString();
        this.contentsType = in.readString();
        this.title = in.readString();
        this.postImg = in.readString();
        this.postEditImg = in.readString();
        this.menuId = in.readString();
    }

    /** Takes the message's id, type, title and images from the feed entry. */
    public static SharableThanksMsg create(FeedListNewsRes.RESPONSE.FEEDLIST f, String menuId) {
        // Note the field mapping: the entry's contentsName becomes title, and the other fields
        // copy across by the same name.
        SharableThanksMsg msg = new SharableThanksMsg();
        msg.contentsId = f.contentsId;
        msg.contentsType = f.contentsType;
        msg.title = f.contentsName;
        msg.postImg = f.postImg;
        msg.postEditImg = f.postEditImg;
        msg.menuId = menuId;
        return msg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contentsId);
        dest.writeString(this.contentsType);
        dest.writeString(this.title);
        dest.writeString(this.postImg);
        dest.writeString(this.postEditImg);
        dest.writeString(this.menuId);
    }

    public static final Parcelable.Creator<SharableThanksMsg> CREATOR = new Parcelable.Creator<SharableThanksMsg>() {
        public SharableThanksMsg createFromParcel(Parcel source) {
            return new SharableThanksMsg(source);
        }

        public SharableThanksMsg[] newArray(int size) {
            return new SharableThanksMsg[size];
        }
    };

    @Override
    public String getContentId() {
        return contentsId;
    }

    @Override
    public ContsTypeCode getContsTypeCode() {
        // Converts contentsType through ContsTypeCode.valueOf, so the feed's type string must name
        // a code ContsTypeCode accepts.
        return ContsTypeCode.valueOf(contentsType);
    }

    @Override
    public String getShareTitle(SnsTarget target) {
        // Returns the title copied from the feed entry's contentsName.
        return title;
    }

    @Override
    public String getShareImageUrl(SnsTarget target) {
        // A null or empty postImg falls back to the default post image.
        return TextUtils.isEmpty(postImg) ? getDefaultPostImageUrl() : postImg;
    }

    @Override
    public String getDisplayImageUrl(SnsTarget target) {
        // A null or empty postEditImg falls back to getDefaultPostEditImageUrl().
        return TextUtils.isEmpty(postEditImg) ? getDefaultPostEditImageUrl() : postEditImg;
    }
}
