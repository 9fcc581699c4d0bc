/*
 * Carries a list of artist entries, each an ArtistsInfoBase with a content type code. Both
 * response and artistList start null until filled, so readers should check both before use.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ArtistsInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

public class ArtistListArtistInfoRes extends ResponseV4Res {

	private static final long serialVersionUID = -8993627303887486235L;

	public RESPONSE response;

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
	
	public static class RESPONSE extends ResponseBase {

		private static final long serialVersionUID = 1816477102887820142L;
		
		public static class ARTISTLIST extends ArtistsInfoBase {

			private static final long serialVersionUID = 8030644835933722677L;
			
			/**
			 * Held as a String, so codes with leading zeros such as 00 and 01 keep their exact
			 * text and stay distinct from 10 and 100.
			 */
			public String contsTypeCode; // 타입코드 [00:자유게시판, 10:Song, 20:Artist, 30:album, 40:photo, 50:slide, 90:Video, 100:Release 01:일반게시물 02:앨범게시물 03:곡게시물 04:숏택]
		}
		
		public ArrayList<ARTISTLIST> artistList = null;
	}

}
