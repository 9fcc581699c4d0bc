/*
 * Carries a plain list of albums with no paging flag; it does not implement ResponseAdapter, so
 * readers go straight to response.newAlbumList and must handle null at both levels.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.AlbumInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

public class NewAlbumRes extends ResponseV4Res {
    private static final long serialVersionUID = 2436469963311516421L;

    public RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 7059546179951791112L;

        public ArrayList<NewAlbumRes.RESPONSE.NEWALBUMLIST> newAlbumList = null;

        public static class NEWALBUMLIST extends AlbumInfoBase {
            private static final long serialVersionUID = 6972643906638577587L;
        }

        /**
         * The inner RESPONSE also overrides toString, so it can be printed on its own through the
         * same ToStringUtil helper the outer class uses.
         */
        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
