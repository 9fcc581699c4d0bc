/*
 * Holds a server response with one concert item block: a title, a date, a service title and a list
 * of content entries whose type is reused from ConcertRes. The response is exposed through
 * ResponseAdapter without paging: getItems yields null and hasMore yields false, so the adapter
 * supplies only the menu id. Every level's toString delegates to ToStringUtil.toStringFields.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class MyItemRes extends ResponseV4Res implements ResponseAdapter<Void>{
    private static final long serialVersionUID = 7391410000421085937L;
    public String logging;
    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 3806503209339862512L;
        public CONCERTITEM concertItem;

        public static class CONCERTITEM implements Serializable {
            private static final long serialVersionUID = 6509992399764370501L;

            public String title;
            public String date;
            public String svcTitle;     // 무료공연
            /**
             * The element type comes from ConcertRes.RESPONSE, so any change there also changes
             * the shape of this list.
             */
            public ArrayList<ConcertRes.RESPONSE.CONTENTSLIST> contentsList;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }

        }

        // ==========================================================================
        // Inherited methods
        // ==========================================================================

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }

    @Override
    public String getMenuId() {
        // A missing response body yields an empty menu id rather than null, so callers can use the
        // result without a null check.
        return response != null ? response.menuId : "";
    }

    // 여기서 더보기 처리를 쓰진 않음
    @Override
    public Collection<Void> getItems() {
        return null;
    }

    // 여기서 더보기 처리를 쓰진 않음
    @Override
    public boolean hasMore() {
        return false;
    }


    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
