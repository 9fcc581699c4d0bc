/*
 * Carries recommended artists, each an ArtistsInfoBase with a content type code and a follow flag.
 * The response and its list both start null until filled.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ArtistsInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

public class ArtistRecomArtistRes extends ResponseV4Res {

	private static final long serialVersionUID = -8860014305495027668L;

	public RESPONSE response;

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
	
	public static class RESPONSE extends ResponseBase {

		private static final long serialVersionUID = 3407132071207152410L;

		public static class RECOMARTISTLIST extends ArtistsInfoBase {

			public String contsTypeCode; // 타입코드 [00:자유게시판, 10:Song, 20:Artist, 30:album, 40:photo, 50:slide, 90:Video, 100:Release 01:일반게시물 02:앨범게시물 03:곡게시물 04:숏택]
			/**
			 * Kept as a String, so callers compare its text rather than test a boolean.
			 */
			public String isFollow; // 아티스트 팔로우 여부
		}
		
		public ArrayList<RECOMARTISTLIST> recmArtistList = null;
	}

}
