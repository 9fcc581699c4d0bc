/*
 * Asks for the user's actions on content, sending the logged-in member key with the fields, the
 * content type and the ids. The Params helper builds a comma-joined id string from an artist list,
 * which the caller then assigns to contsId.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.UserActionsRes;

/**
 * The user's actions (Params.fields, e.g. "fan", "like", "bravo") on one content.
 */
public class UserActionsReq extends RequestV4Req {
    public static class Params {
        public String fields;
        public String contsTypeCode;
        public String contsId;

        /** The artists' ids, comma separated, as contsId takes several. */
        public String getContsIdsFromArtistList(java.util.List<? extends com.brametro.melon.net.v4x.common.ArtistsInfoBase> artists) {
            // The artist ids are joined in list order; null artists and null ids are skipped, and
            // a comma only goes between ids, so ids "1", null, "3" give "1,3".
            StringBuilder ids = new StringBuilder();
            // A null or empty list returns "".
            if (artists != null) {
                for (com.brametro.melon.net.v4x.common.ArtistsInfoBase artist : artists) {
                    if (artist == null || artist.artistId == null) {
                        continue;
                    }
                    if (ids.length() > 0) {
                        ids.append(',');
                    }
                    ids.append(artist.artistId);
                }
            }
            return ids.toString();
        }
    }

    public UserActionsReq(Context context, Params params) {
        super(context, 0, UserActionsRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
        addParams(params);
    }

    @Override
    protected String getApiPath() {
        return "/user/actions.json";
    }
}
