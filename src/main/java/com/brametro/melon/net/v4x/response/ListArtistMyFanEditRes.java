/*
 * Serves pages of the user's fan artists for editing through ResponseAdapter: getItems returns
 * RESPONSE.artistList and hasMore reads RESPONSE.hasMore. When response is null the adapter
 * methods return an empty menu id, false and null. Each artist entry extends AlbumInfoBase and
 * adds a content type code, a fan flag and a temperature.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.AlbumInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

public class ListArtistMyFanEditRes extends ResponseV4Res implements ResponseAdapter<ListArtistMyFanEditRes.RESPONSE.ARTISTLIST> {
    private static final long serialVersionUID = 8769165870389278381L;

    public RESPONSE response;

    @Override
    public String getMenuId() {
        return response != null ? response.menuId : "";
    }

    @Override
    public boolean hasMore() {
        return response != null ? response.hasMore : false;
    }

    @Override
    public Collection<RESPONSE.ARTISTLIST> getItems() {
        return response != null ? response.artistList : null;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 3591291791552517963L;

        public boolean hasMore;

        public ArrayList<ARTISTLIST> artistList = null;

        public static class ARTISTLIST extends AlbumInfoBase {
            private static final long serialVersionUID = 8483254074778112764L;

            /**
             * Field initializers run before this body, so a newly built entry ends with isFan "N"
             * and temperature -1 until they are overwritten.
             */
            public ARTISTLIST() {
                isFan = "N";
            }

            public int temperature = -1;

            public String contstypecode;
            public String isFan;
        }
    }
}
