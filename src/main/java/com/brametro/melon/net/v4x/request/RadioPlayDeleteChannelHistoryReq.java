/*
 * Deletes one entry from the member's radio channel history. The caller takes an item from the
 * RadioPlayChnlHistoryRes answer and wraps it in Param, which copies the item's six channel
 * fields. The constructor then sends those fields with the logged-in member key, so the entry is
 * named exactly as the history answer gave it.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.RadioPlayChnlHistoryRes;
import com.brametro.melon.net.v4x.response.RadioPlayDeleteChannelHistoryRes;

/**
 * Deletes one channel from the member's radio channel history.
 */
public class RadioPlayDeleteChannelHistoryReq extends RequestV4Req {
    public RadioPlayDeleteChannelHistoryReq(Context context, Param param) {
        super(context, 1, RadioPlayDeleteChannelHistoryRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
        addParams(param);
    }

    @Override
    protected String getApiPath() {
        return "/radio/play/deleteChannelHistory.json";
    }

    /**
     * The history entry to delete, named by the channel fields of the history answer.
     */
    public static class Param implements java.io.Serializable {
        /**
         * The only constructor overwrites each of these defaults with the item's value, so a null
         * in the item stays null here.
         */
        public String chnlType = "";
        public String chnlLseq = "";
        public String chnlMseq = "";
        public String chnlSseq = "";
        public String artistId = "";
        public String historyType = "";

        /**
         * The item must not be null, since reading its first field would throw
         * NullPointerException.
         */
        public Param(RadioPlayChnlHistoryRes.RESPONSE.CONTENTSLIST item) {
            chnlType = item.chnlType;
            chnlLseq = item.chnlLseq;
            chnlMseq = item.chnlMseq;
            chnlSseq = item.chnlSseq;
            artistId = item.artistId;
            historyType = item.historyType;
        }
    }
}
