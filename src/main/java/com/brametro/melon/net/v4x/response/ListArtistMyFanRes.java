/*
 * Serves pages of the artists the user is a fan of through ResponseAdapter, with the same fields
 * and fallbacks as ListArtistMyFanEditRes. Items come from RESPONSE.artistList and hasMore from
 * RESPONSE.hasMore; when response is null the methods return an empty menu id, false or null.
 * Entries extend AlbumInfoBase and add a content type code, a fan flag and a temperature.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.AlbumInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

public class ListArtistMyFanRes extends ResponseV4Res implements ResponseAdapter<ListArtistMyFanRes.RESPONSE.ARTISTLIST> {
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

            public ARTISTLIST() {
                isFan = "N";
            }

            /**
             * Stays -1 when no temperature is set, just as isFan starts as "N" from the
             * constructor.
             */
            public int temperature = -1;
            public String contstypecode;
            public String isFan;

        }
    }
}
