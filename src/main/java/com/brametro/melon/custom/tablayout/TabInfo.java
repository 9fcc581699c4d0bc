/*
 * Carries one tab's display settings as public fields: title, description, colours, sizes,
 * paddings and resource ids. It fills them from a fluent builder and writes them to and reads them
 * from a Parcel, so a tab can be passed between Android components. The builder keeps private
 * copies of the same sixteen fields, and build() hands the builder to the TabInfo constructor,
 * which copies them across. Unset fields keep -1 for position, textSize, indicatorHeight,
 * leftPadding, rightPadding and countTextSize, and 0 or null for the rest, so readers must treat
 * -1 as "not set".
 */
package com.brametro.melon.custom.tablayout;

import android.content.res.ColorStateList;
import android.os.Parcel;
import android.os.Parcelable;

import com.brametro.melon.net.v4x.common.ToStringUtil;

public class TabInfo implements Parcelable {
    // CONSTANTS
    // ===========================================================
    public static final Parcelable.Creator CREATOR = new Creator() {
        // Rebuilds a tab through the Parcel constructor, which reads the fields back in the order
        // writeToParcel wrote them.
        @Override
        public TabInfo createFromParcel(Parcel source) {
            return new TabInfo(source);
        }

        // Used when a parcel holds an array of tabs; the slots start out null.
        @Override
        public TabInfo[] newArray(int size) {
            return new TabInfo[size];
        }
    };

    // FIELDS
    // ===========================================================
    /** 탭명칭 */
    public String text;
    /** 탭설명 */
    public String description;
    /** 탭아이콘 리소스아이디 */
    public int iconResId;
    /** 글자색 */
    public ColorStateList textColor;
    /** 인디케이터 색 */
    public ColorStateList indicatorColor;
    /** 좌우패딩 */
    public int padding;
    /** 탭번호 */
    public int position = -1;
    /** 글자크기 */
    public float textSize = -1;
    /** 인디케이터 높이 */
    public float indicatorHeight = -1;
    /** 탭 배경, 전경 리소스아이디 */
    public int backgroundResId;
    public int foregroundResId;
    /** 좌, 우 패딩 (dp) */
    public float leftPadding = -1;
    public float rightPadding = -1;
    /** The count beside the title: its text size (dp) and colours. */
    public float countTextSize = -1;
    public ColorStateList countTextColor;
    /** The "new" mark a tab can show; 0 for none. */
    public int newIconResId;

    // CONSTRUCTORS
    // ===========================================================
    public TabInfo() {
    }

    /**
     * Reads from the parcel's current position, so the parcel must sit at data written by
     * writeToParcel.
     */
    public TabInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Copies all sixteen fields. A new field must also go here, in readFromParcel and in
     * writeToParcel.
     */
    public TabInfo(TabInfoBuilder tabBuilder) {
        // Nine fields come through the builder's package-level static getters and the other seven
        // by reading the builder's private fields directly, which Java allows from the enclosing
        // class.
        this.text = TabInfoBuilder.getText(tabBuilder);
        this.description = TabInfoBuilder.getDescription(tabBuilder);
        this.iconResId = TabInfoBuilder.getIconResId(tabBuilder);
        this.textColor = TabInfoBuilder.getTextColor(tabBuilder);
        this.indicatorColor = TabInfoBuilder.getIndicatorColor(tabBuilder);
        this.padding = TabInfoBuilder.getPadding(tabBuilder);
        this.position = TabInfoBuilder.getPosition(tabBuilder);
        this.textSize = TabInfoBuilder.getTextSize(tabBuilder);
        this.indicatorHeight = TabInfoBuilder.getIndicatorHeight(tabBuilder);
        this.backgroundResId = tabBuilder.backgroundResId;
        this.foregroundResId = tabBuilder.foregroundResId;
        this.leftPadding = tabBuilder.leftPadding;
        this.rightPadding = tabBuilder.rightPadding;
        this.countTextSize = tabBuilder.countTextSize;
        this.countTextColor = tabBuilder.countTextColor;
        this.newIconResId = tabBuilder.newIconResId;
    }

    // METHODS
    // ===========================================================
    private void readFromParcel(Parcel in) {
        // Must read in exactly the order writeToParcel writes: two strings, an int, two
        // ColorStateLists, two ints, two floats, two ints, three floats, a
        // ColorStateList and an int. A mismatch on either side shifts every later
        // field.
        text = in.readString();
        description = in.readString();
        iconResId = in.readInt();
        // readParcelable gives back null when a null colour was written, so an unset colour stays
        // null after the round trip.
        textColor = in.readParcelable(ColorStateList.class.getClassLoader());
        indicatorColor = in.readParcelable(ColorStateList.class.getClassLoader());
        padding = in.readInt();
        position = in.readInt();
        textSize = in.readFloat();
        indicatorHeight = in.readFloat();
        backgroundResId = in.readInt();
        foregroundResId = in.readInt();
        leftPadding = in.readFloat();
        rightPadding = in.readFloat();
        countTextSize = in.readFloat();
        countTextColor = in.readParcelable(ColorStateList.class.getClassLoader());
        newIconResId = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, hence 0.
        return 0;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so an unset text or description comes back as null.
        dest.writeString(text);
        dest.writeString(description);
        dest.writeInt(iconResId);
        dest.writeParcelable(textColor, flags);
        dest.writeParcelable(indicatorColor, flags);
        dest.writeInt(padding);
        dest.writeInt(position);
        dest.writeFloat(textSize);
        dest.writeFloat(indicatorHeight);
        dest.writeInt(backgroundResId);
        dest.writeInt(foregroundResId);
        dest.writeFloat(leftPadding);
        dest.writeFloat(rightPadding);
        dest.writeFloat(countTextSize);
        dest.writeParcelable(countTextColor, flags);
        dest.writeInt(newIconResId);
    }

    /**
     * Builds a TabInfo; setIndex keeps the tab's id in iconResId, which makeTabFragment reads back.
     */
    public static class TabInfoBuilder {
        /**
         * The defaults match TabInfo's own, so a field that is never set builds into the same
         * value a plain new TabInfo() would hold.
         */
        private String text;
        private String description;
        private int iconResId;
        private ColorStateList textColor;
        private ColorStateList indicatorColor;
        private int padding;
        /**
         * No setter assigns position or indicatorHeight, so every built TabInfo carries -1 for
         * both.
         */
        private int position = -1;
        private float textSize = -1;
        private float indicatorHeight = -1;
        private int backgroundResId;
        private int foregroundResId;
        private float leftPadding = -1;
        private float rightPadding = -1;
        private float countTextSize = -1;
        private ColorStateList countTextColor;
        private int newIconResId;

        public TabInfoBuilder setTitle(String title) {
            this.text = title;
            return this;
        }

        /**
         * Shares iconResId with setIconResId, so whichever of the two is called last wins.
         */
        public TabInfoBuilder setIndex(int index) {
            this.iconResId = index;
            return this;
        }

        /**
         * setTextColor and setTitleTextColor write the same field; the later call decides the
         * title colour.
         */
        public TabInfoBuilder setTextColor(ColorStateList textColor) {
            this.textColor = textColor;
            return this;
        }

        public TabInfoBuilder setBackgroundResId(int backgroundResId) {
            this.backgroundResId = backgroundResId;
            return this;
        }

        public TabInfoBuilder setForegroundResId(int foregroundResId) {
            this.foregroundResId = foregroundResId;
            return this;
        }

        public TabInfoBuilder setLeftPadding(float leftPadding) {
            this.leftPadding = leftPadding;
            return this;
        }

        public TabInfoBuilder setRightPadding(float rightPadding) {
            this.rightPadding = rightPadding;
            return this;
        }

        /**
         * Writes the same field as setTextSize; the later call wins.
         */
        public TabInfoBuilder setTitleTextSize(float titleTextSize) {
            this.textSize = titleTextSize;
            return this;
        }

        public TabInfoBuilder setTitleTextColor(ColorStateList titleTextColor) {
            this.textColor = titleTextColor;
            return this;
        }

        public TabInfoBuilder setCountTextSize(float countTextSize) {
            this.countTextSize = countTextSize;
            return this;
        }

        public TabInfoBuilder setCountTextColor(ColorStateList countTextColor) {
            this.countTextColor = countTextColor;
            return this;
        }

        public TabInfoBuilder setNewIconResId(int newIconResId) {
            this.newIconResId = newIconResId;
            return this;
        }

        public TabInfoBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public TabInfoBuilder setIconResId(int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        /** The padding on both sides of the tab, in dp. */
        public TabInfoBuilder setPadding(float padding) {
            // The cast truncates toward zero: 12.7f becomes 12 and -0.5f becomes 0.
            this.padding = (int) padding;
            return this;
        }

        /** The title size in dp; 0 or below keeps the default size. */
        public TabInfoBuilder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public TabInfoBuilder setIndicatorColor(int color) {
            // Wraps one colour into a ColorStateList that returns that colour for every state.
            this.indicatorColor = ColorStateList.valueOf(color);
            return this;
        }

        public TabInfo build() {
            // Each call makes a new TabInfo, so one builder can produce several tabs. The
            // ColorStateList references are assigned, not copied, so those tabs share them.
            return new TabInfo(this);
        }

        /**
         * Package-level accessors that TabInfo's constructor uses for the first nine fields.
         */
        static String getText(TabInfoBuilder b) { return b.text; }
        static String getDescription(TabInfoBuilder b) { return b.description; }
        static int getIconResId(TabInfoBuilder b) { return b.iconResId; }
        static ColorStateList getTextColor(TabInfoBuilder b) { return b.textColor; }
        static ColorStateList getIndicatorColor(TabInfoBuilder b) { return b.indicatorColor; }
        static int getPadding(TabInfoBuilder b) { return b.padding; }
        static int getPosition(TabInfoBuilder b) { return b.position; }
        static float getTextSize(TabInfoBuilder b) { return b.textSize; }
        static float getIndicatorHeight(TabInfoBuilder b) { return b.indicatorHeight; }
    }

}
