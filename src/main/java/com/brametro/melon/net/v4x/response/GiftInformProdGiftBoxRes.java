/*
 * Holds a gift product's details as strings in response; prodAmts stays a string, so a caller
 * parses it before any arithmetic, and response stays null until filled.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;

/**
 * 4.x.
 */
public class GiftInformProdGiftBoxRes extends ResponseV4Res {
    private static final long serialVersionUID = -2372453186959042290L;

    public RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -7988348951797484502L;

        public String svcProvdPrid;
        public String prodAmts;
        public String prodName;
        public String prodId;
        public String sellTypeCode;
        public String prodTypeCode;
    }
}
