/*
 * The static fields are shared across all instances, and only memberKey belongs to each instance.
 */
package com.brametro.melon.utils;

public class OpenIntimacy extends AztalkSchemeBuilder.SchemeInfoBase{
    public static String channelSeq;
    public static String channelTitle;
    public static String artistId;

    @Deprecated
    public static String thumbUrl;
    public String memberKey;

}
