/*
 * Carries only a giftNo string inside response; response starts null, so callers check it before
 * reading the gift number.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;

/**
 * 4.x.
 */
public class GiftInsertGiftBoxKeyRes extends ResponseV4Res {
    private static final long serialVersionUID = -8794539106561691459L;

    public RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 3837763158808255936L;

        public String giftNo; //선물번호
    }
}
