/*
 * Holds only a tab string in its nested response and has no accessor methods, so callers read
 * response.searchtab after checking response for null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;

public class SearchTotalRes extends ResponseV4Res {
    private static final long serialVersionUID = 8919580567635213471L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 467573775521125261L;

        public String searchtab = "";
    }
}
