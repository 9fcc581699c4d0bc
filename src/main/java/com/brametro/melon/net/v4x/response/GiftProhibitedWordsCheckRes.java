/*
 * RESPONSE declares no fields beyond what ResponseBase gives, so a caller gets nothing from it but
 * the inherited members.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;

/**
 * 4.x.
 */
public class GiftProhibitedWordsCheckRes extends ResponseV4Res {
    private static final long serialVersionUID = 3830658571151768510L;

    public GiftProhibitedWordsCheckRes.RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {
    }
}
