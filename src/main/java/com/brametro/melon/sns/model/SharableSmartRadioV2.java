/*
 * Holds a smart radio channel's share data: artist, two channel pairs, images, seed and title. An
 * instance comes from the Builder, from from(RadioChannelInfo), or from a Parcel through CREATOR.
 * The ten strings are read back in exactly the order writeToParcel writes them. The getters report
 * schnl as the content id and the SMART_RADIO type code. They also return title as the share title
 * and choose each image URL or its base class default.
 */
package com.brametro.melon.sns.model;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.sns.target.SnsTarget;

/**
 * Share data of a smart radio station.
 */
public class SharableSmartRadioV2 extends SharableBase {
    private static final long serialVersionUID = 1L;

    public String artistName;
    /**
     * Only schnl is read by a getter. lchnl, lchnlName, schnlName, seedId and seedName are carried
     * through the parcel for whoever reads the public fields.
     */
    public String lchnl;
    public String lchnlName;
    public String schnl;
    public String schnlName;
    public String postImg;
    public String postEditImg;
    public String seedId;
    public String seedName;
    public String title;

    public SharableSmartRadioV2(Builder builder) {
        this.artistName = builder.artistName;
        this.lchnl = builder.lchnl;
        this.lchnlName = builder.lchnlName;
        this.schnl = builder.schnl;
        this.schnlName = builder.schnlName;
        this.postImg = builder.postImg;
        this.postEditImg = builder.postEditImg;
        this.seedId = builder.seedId;
        this.seedName = builder.seedName;
        this.title = builder.title;
    }

    /**
     * The ten reads mirror writeToParcel one for one. Inserting a field on only one side would
     * shift every later value, so that title, for example, would receive seedName.
     */
    private SharableSmartRadioV2(Parcel in) {
        this.artistName = in.readString();
        this.lchnl = in.readString();
        this.lchnlName = in.readString();
        this.schnl = in.readString();
        this.schnlName = in.readString();
        this.postImg = in.readString();
        this.postEditImg = in.readString();
        this.seedId = in.readString();
        this.seedName = in.readString();
        this.title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.artistName);
        dest.writeString(this.lchnl);
        dest.writeString(this.lchnlName);
        dest.writeString(this.schnl);
        dest.writeString(this.schnlName);
        dest.writeString(this.postImg);
        dest.writeString(this.postEditImg);
        dest.writeString(this.seedId);
        dest.writeString(this.seedName);
        dest.writeString(this.title);
    }

    public static final Parcelable.Creator<SharableSmartRadioV2> CREATOR = new Parcelable.Creator<SharableSmartRadioV2>() {
        public SharableSmartRadioV2 createFromParcel(Parcel source) {
            return new SharableSmartRadioV2(source);
        }

        public SharableSmartRadioV2[] newArray(int size) {
            return new SharableSmartRadioV2[size];
        }
    };

    public static Builder builder() {
        return new Builder();
    }

    /** The share data of a radio channel: its artist, channel, image and seed. */
    public static SharableSmartRadioV2 from(com.brametro.melon.radio.v2.RadioChannelInfo info) {
        // Maps channelSeq to schnl and channelName to both schnlName and title. It maps imageUrl
        // to postImg, and copies artistName and seedId across. lchnl, lchnlName, postEditImg and
        // seedName stay null. The result's content id is therefore channelSeq, and its display
        // image always falls back to getDefaultPostEditImageUrl(). Example: a channel named Chill
        // with sequence 12 gives content id 12 and share title Chill.
        return builder().artistName(info.artistName).schnl(info.channelSeq).schnlName(info.channelName)
                .postImg(info.imageUrl).seedId(info.seedId).title(info.channelName).build();
    }

    /**
     * Fields not set before build() remain null.
     */
    public static class Builder {
        private String artistName;
        private String lchnl;
        private String lchnlName;
        private String schnl;
        private String schnlName;
        private String postImg;
        private String postEditImg;
        private String seedId;
        private String seedName;
        private String title;

        public Builder artistName(String artistName) {
            this.artistName = artistName;
            return this;
        }

        public Builder lchnl(String lchnl) {
            this.lchnl = lchnl;
            return this;
        }

        public Builder lchnlName(String lchnlName) {
            this.lchnlName = lchnlName;
            return this;
        }

        public Builder schnl(String schnl) {
            this.schnl = schnl;
            return this;
        }

        public Builder schnlName(String schnlName) {
            this.schnlName = schnlName;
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

        public Builder seedId(String seedId) {
            this.seedId = seedId;
            return this;
        }

        public Builder seedName(String seedName) {
            this.seedName = seedName;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public SharableSmartRadioV2 build() {
            return new SharableSmartRadioV2(this);
        }
    }

    @Override
    public String getContentId() {
        // Uses the s-channel value as the content id; from() fills it with the channel sequence.
        return schnl;
    }

    @Override
    public ContsTypeCode getContsTypeCode() {
        return ContsTypeCode.SMART_RADIO;
    }

    @Override
    public String getShareTitle(SnsTarget target) {
        // Returns the title as stored; from() sets it to the channel name.
        return title;
    }

    @Override
    public String getShareImageUrl(SnsTarget target) {
        // Returns postImg when it has text; otherwise it falls back to the default post image.
        return TextUtils.isEmpty(postImg) ? getDefaultPostImageUrl() : postImg;
    }

    @Override
    public String getDisplayImageUrl(SnsTarget target) {
        // A null or empty postEditImg yields getDefaultPostEditImageUrl(), which is always the
        // case for instances made by from().
        return TextUtils.isEmpty(postEditImg) ? getDefaultPostEditImageUrl() : postEditImg;
    }
}
