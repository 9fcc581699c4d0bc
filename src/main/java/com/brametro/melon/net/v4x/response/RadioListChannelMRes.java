/*
 * Holds a theme broadcast's music channel list with a title, a sign line and artist info, and
 * serves the channels through ResponseAdapter. Each CONTENTSLIST entry inherits every field of
 * RadioListChannelSRes's channel entry and adds an episode number and a registration date, so it
 * can be handled wherever those S entries are expected. ARTISTINFO extends ArtistInfoBase with an
 * artist-talk channel sequence and a list of AZTALKCHNL entries, which declare no fields.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ArtistInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 테마방송 음악채널 목록 조회
 */
public class RadioListChannelMRes extends ResponseV4Res	implements ResponseAdapter<RadioListChannelMRes.RESPONSE.CONTENTSLIST> {
    public RadioListChannelMRes.RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        public String mTitle = "";
        public String mSign = "";
        public ArrayList<ARTISTINFO> artistInfo = null;
        public ArrayList<CONTENTSLIST> contentsList = null;

        /**
         * Because it extends the S-list entry, it also carries every MetaInfoBase field, and that
         * class's static copyValueOf can be called through this name.
         */
        public static class CONTENTSLIST extends RadioListChannelSRes.RESPONSE.CONTENTSLIST {
            private static final long serialVersionUID = -3324331482368724765L;
            public String epsdNo = "";
            public String regDate = "";
        }

        public static class ARTISTINFO extends ArtistInfoBase {
            private static final long serialVersionUID = -56013584033400739L;
            public String aztChnlSeq = "";
            public ArrayList<RadioListChannelMRes.RESPONSE.AZTALKCHNL> aztalkChnl = null;
        }

        public static class AZTALKCHNL implements Serializable {
        }
        
        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}

	@Override
	public String getMenuId() {
		return response != null ? response.menuId : "";
	}

	@Override
	public Collection<RESPONSE.CONTENTSLIST> getItems() {
		// Returns null, not an empty collection, when the response or its list is absent.
		// artistInfo is not exposed here, so it must be read from response directly.
		return (response != null) ? response.contentsList : null;
	}

	@Override
	public boolean hasMore() {
		// Always false, so this reply is treated as a single page.
		return false;
	}
}
