/*
 * Integer constants from 0 to 7 that name list content types, plus a setter and getter for a
 * component's current type.
 */
package com.brametro.melon.adapters.common;

public interface ListContentType {
    public static final int LIST_CONTENT_TYPE_0 = 0;
    public static final int LIST_CONTENT_TYPE_1 = 1;
    public static final int LIST_CONTENT_TYPE_2 = 2;
    public static final int LIST_CONTENT_TYPE_3 = 3;
    /**
     * Has the same value, 3, as LIST_CONTENT_TYPE_3, so a value of 3 read back from
     * getListContentType cannot tell the two apart.
     */
    public static final int LIST_CONTENT_TYPE_3_ALT = 3;
    public static final int LIST_CONTENT_TYPE_4 = 4;
    public static final int LIST_CONTENT_TYPE_5 = 5;
    public static final int LIST_CONTENT_TYPE_6 = 6;
    public static final int LIST_CONTENT_TYPE_7 = 7;

    public void setListContentType(int type);

    public int getListContentType();
}
