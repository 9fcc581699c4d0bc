/*
 * Carries the reply for an artist's editable profile: a background image, a description and a
 * background song whose fields come from SongInfoBase, all nested under response. getMenuId and
 * toString both read through that single response field.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;

public class ArtistEditProfileRes extends ResponseV4Res {

    private static final long serialVersionUID = -5570056195161344837L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -2177715668453169002L;
        public PROFILE profile;

        public static class PROFILE implements Serializable {
            private static final long serialVersionUID = -8761447258735038039L;

            public String bgImage;
            public String desc;
            public ArtistEditProfileRes.RESPONSE.BGM bgm;
        }

        public static class BGM extends SongInfoBase {
            private static final long serialVersionUID = -999853135578263037L;
        }
    }

    @Override
    public String getMenuId() {
        // Returns the empty string rather than null when no response is present, so callers can
        // use the id without a null check.
        return (response != null) ? response.menuId : "";
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

}
