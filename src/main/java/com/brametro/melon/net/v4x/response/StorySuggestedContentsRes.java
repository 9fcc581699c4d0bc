/*
 * Holds two recommendation groups for a story, artistRecmInfo and highRecmInfo, each with a title
 * and a contents list. The class does not implement ResponseAdapter, so callers read response
 * directly and must null-check response, each group and each list themselves.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ContsInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 스테이지 - 추천 스토리 리스트 조회
 */
public class StorySuggestedContentsRes extends ResponseV4Res
{
	private static final long serialVersionUID = -8860011301115027668L;

	public RESPONSE response;

	@Override
	public String toString()
	{
		return ToStringUtil.toStringFields(this);
	}

	public static class RESPONSE extends ResponseBase
	{
		private static final long serialVersionUID = 3407133122127152410L;

        /**
         * Neither group field has an initializer, so both start as null.
         */
        public ARTISTRECMINFO artistRecmInfo;
        public HIGHRECMINFO highRecmInfo;

        public static class ARTISTRECMINFO implements Serializable {
            private static final long serialVersionUID = 7564956191113973777L;

            /**
             * This field has no initializer, so it is null rather than "" when absent.
             */
            public String recmTitle;
            public ArrayList<CONTENTSLIST> contentsList = null;

            public static class CONTENTSLIST extends ContsInfoBase
            {
                private static final long serialVersionUID = -3394332113908225982L;


                public String issueDate = "";

                public String likeCnt = "";
                public String cmtCnt = "";

            }
        }

        public static class HIGHRECMINFO implements Serializable {
            private static final long serialVersionUID = 7564956197213973777L;

            public String recmTitle;
            public ArrayList<CONTENTSLIST> contentsList = null;

            /**
             * This class has the same fields as ARTISTRECMINFO.CONTENTSLIST but is a separate
             * type, so entries from one group cannot go into the other group's list.
             */
            public static class CONTENTSLIST extends ContsInfoBase
            {
                private static final long serialVersionUID = -3394332313908225982L;


                public String issueDate = "";

                public String likeCnt = "";
                public String cmtCnt = "";
            }
        }
	}
}
