/*
 * Placeholder reply for page-view log calls; its RESPONSE adds no fields to ResponseBase.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;

/**
 * PV Log 더미 응답
 */
public class PvLogDummyRes extends ResponseV4Res {
    public PvLogDummyRes.RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {}
}
