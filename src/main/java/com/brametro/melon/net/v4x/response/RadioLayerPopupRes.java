/*
 * Holds layer popups for the radio screen. RESPONSE carries a list of LAYERPOPUP entries, each
 * with a title, a description and a list of MsgCodeList records that pair a message code and type
 * code with button text. getMenuId reads the menu id from the nested response.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

/**
 *  레이어 팝업 조회
 */

public class RadioLayerPopupRes extends ResponseV4Res {
    private static final long serialVersionUID = -8445781901788646153L;

    public RadioLayerPopupRes.RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -3301087538498938006L;

        public ArrayList<RadioLayerPopupRes.RESPONSE.LAYERPOPUP> layerPopup = null;

        public static class LAYERPOPUP{
            public String msgTitle = "";
            public String desc = "";
            /**
             * Starts as null, so iterate it only after a null check.
             */
            public ArrayList<MsgCodeList> msgCodeList = null;
        }

        public static class MsgCodeList {
            public String msgCode = "";
            public String typeCode = "";
            /**
             * Holds the button text as one String value, not as a list.
             */
            public String btnTextList = "";
        }

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }

    @Override
    public String getMenuId() {
        // Returns an empty string, not null, when the response is missing; unlike the list
        // replies, this class offers no item or paging methods.
        return response != null ? response.menuId : "";
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
