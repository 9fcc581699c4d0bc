/*
 * Returns a story's songs together with a small storyinfo block of artists, like and comment
 * counts, and posting prompt texts. getItems exposes songlist for paging and hasMore reports
 * whether more pages follow. Each ResponseAdapter accessor guards against a null response.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ArtistsInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 스테이지 - 스토리 수록곡 리스트
 */
public class StorySongListRes extends ResponseV4Res implements ResponseAdapter<StorySongListRes.RESPONSE.SONGLIST> {
	
	private static final long serialVersionUID = -7406329073645302697L;
	
	public RESPONSE response;
	
	@Override
	public Collection<RESPONSE.SONGLIST> getItems() {
		// Can be null for two reasons: there is no response, or the response's songlist was never
		// filled.
		return response != null ? response.songlist : null;
	}
	
	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = 5127113650041410805L;
		
		public boolean hasMore;
		/**
		 * storyinfo is null unless set, so callers need a check before reading its counts or
		 * artists.
		 */
		public STORYINFO storyinfo = null;
		public ArrayList<SONGLIST> songlist = null;
		
		
		@Override
	    public String toString() {
	        return ToStringUtil.toStringFields(this);
	    }
		
		public static class STORYINFO implements Serializable{
			private static final long serialVersionUID = -3082302498679956362L;
			
			public ArrayList<ARTISTLIST> artistlist = null;
			public String likecnt = "";				/* 스토리 좋아요 건수 */
			/**
			 * This field is an int, unlike the string likecnt beside it, so it defaults to 0
			 * rather than "".
			 */
			public int validcmtcnt = 0;				/* 스토리 합산 건수 */			
			public String fanytext = "";	    // 포스팅 하시겠습니까? 메시지
		    public String fanntext = "";	    // 포스팅 하시겠습니까? 하단메시지
			public int bbschannelseq = 0;	// bbsseq
						
			@Override
			public String toString() {
				return ToStringUtil.toStringFields(this);
			}

			public static class ARTISTLIST extends ArtistsInfoBase {
				private static final long serialVersionUID = 3063131415788017886L;
			}
		}

		/**
		 * getItems returns elements of this type, which adds no fields to SongInfoBase.
		 */
		public static class SONGLIST extends SongInfoBase {
			private static final long serialVersionUID = 6213765524372994749L;
		}
	}
	
	@Override
	public boolean hasMore(){
		return response != null ? response.hasMore : false; 
	}
	
	@Override
	public String getMenuId(){
    	return response != null ? response.menuId : "";
	}
	
	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
}
