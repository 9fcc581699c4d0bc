/*
 * Holds a response whose items are DJLIST entries and exposes it through ResponseAdapter. The
 * outer object keeps one response, which carries a POWERDJINFO header, the djList entries and the
 * hasMore flag. Each DJLIST may nest one RECMPLYLST and one DATEPLYLST. The adapter methods read
 * through response and fall back to false, null or an empty menu id while it is null, so they can
 * be called before a body is set.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * DjPowerDjListReq의 응답. json 파싱을 위한 java object
 * 
 */

public class DjPowerDjListRes extends ResponseV4Res implements ResponseAdapter<DjPowerDjListRes.response.DJLIST> {
	private static final long serialVersionUID = -2044498545859631939L;
	/**
	 * Null until set; each adapter method checks it before reading.
	 */
	public response response = null;

	public static class response extends ResponseBase {
		private static final long serialVersionUID = 6344337829321646942L;
		/**
		 * A single header object, kept apart from the entries in djList; no adapter method returns
		 * it, so it is read from response directly.
		 */
		public POWERDJINFO powerDjInfo;
		public ArrayList<DJLIST> djList;
		/**
		 * Defaults to false, so a body without the flag reports no further page.
		 */
		public boolean hasMore = false;

		public static class POWERDJINFO implements Serializable {
			public String memberKey;
			public String myPageImg;
			public String memberNickName;
			public String followerCnt;
		    public String  powerMelonDjTitle;
		    public String  powerMelonDjDesc          ;
		}

		public static class DJLIST implements Serializable {
			private static final long serialVersionUID = -4842084440589344056L;
			public String memberKey;
			public String myPageImg;
			public String memberNickName;
			public String followerCnt;
			/**
			 * Both nested objects start null, so readers must check them before use.
			 */
			public RECMPLYLST recmPlylst=null;
			public DATEPLYLST datePlylst=null;
			public String specialityflag; 
			public String powerMelonDjTitle; 
			public String powerMelonDjDesc;  
			public String djPlylstCnt     ;  
			public String withdrawYn     ;  

			public static class RECMPLYLST implements Serializable{
				public String plylstSeq;
				public String plylstTitle;
				public String songCnt;
			}

			public static class DATEPLYLST implements Serializable{
				public String regDt;
				public String weekDataYn;
			}
		}
	}

	@Override
	public boolean hasMore() {
		if (this.response != null) {
			return this.response.hasMore;
		}

		return false;
	}

	@Override
	public Collection<response.DJLIST> getItems() {
		// Returns the list itself, not a copy, so changes made by a caller show in the response;
		// null when response or djList is absent.
		return this.response != null ? this.response.djList : null;
	}

	@Override
	public String getMenuId() {
		// An empty string rather than null when there is no response.
		return this.response != null ? this.response.menuId : "";
	}
	
	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
}
