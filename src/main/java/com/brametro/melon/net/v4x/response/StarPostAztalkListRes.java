/*
 * Wraps a paged reply whose items sit two levels deep, first in RESPONSE and then in DATA, and
 * exposes them through ResponseAdapter. getItems walks that chain and gives null if any link is
 * missing. hasMore copies the server's flag, and getMenuId falls back to an empty string. Only
 * modulelist is exposed as items; offeringmodulelist is kept but can only be reached through the
 * fields.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class StarPostAztalkListRes extends ResponseV4Res implements ResponseAdapter<StarPostAztalkListRes.RESPONSE.DATA.MODULELIST> {
    private static final long serialVersionUID = -1709505926978680852L;

    public RESPONSE response;

    @Override
    public Collection<RESPONSE.DATA.MODULELIST> getItems() {
        // Both levels are checked because response and data may each be absent. For example, a
        // response whose data is null gives null, not an empty list.
        if(response != null && response.data != null){
            return response.data.modulelist;
        }
        return null;
    }

    @Override
    public boolean hasMore() {
        // With no response there is nothing to page, so false stops any further loading.
        if(response != null){
            return response.hasMore;
        }
        return false;
    }

    @Override
    public String getMenuId() {
        if(response != null){
            return response.menuId;
        }
        // Returns an empty string here, whereas some replies above return null in the same case.
        return "";
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -981069325071670216L;

        /**
         * This is a primitive, so it reads false if it is never set.
         */
        public boolean hasMore;
        public DATA data;

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }

        public static class DATA implements Serializable {
            private static final long serialVersionUID = -4173862102938250429L;

            /**
             * Both lists start null and are checked independently of each other.
             */
            public ArrayList<MODULELIST> modulelist = null;
            public ArrayList<OFFERINGMODULELIST> offeringmodulelist = null;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }

            public static class MODULELIST implements Serializable {
                private static final long serialVersionUID = 7709600153566376128L;

                @Override
                public String toString() {
                    return ToStringUtil.toStringFields(this);
                }
            }

            public static class OFFERINGMODULELIST implements Serializable {
                private static final long serialVersionUID = 2261513586994703763L;

                @Override
                public String toString() {
                    return ToStringUtil.toStringFields(this);
                }
            }
        }
    }
}
