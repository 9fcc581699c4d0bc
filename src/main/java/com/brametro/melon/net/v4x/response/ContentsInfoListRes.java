package com.brametro.melon.net.v4x.response;

import com.google.gson.annotations.SerializedName;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

/**
 * 컨텐츠 정보 API. 
 * 
 */
public class ContentsInfoListRes extends ResponseV4Res {
	private static final long serialVersionUID = 433013324248418746L;

	public Response response = null;

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}

	public static class Response extends ResponseBase {
		private static final long serialVersionUID = 1744189728285324038L;

		public ArrayList<ContentsList> contentsList = null;

		/**
		 * msgCode and msg sit on each entry, so every entry carries its own status.
		 */
		public static class ContentsList {

			public String msgCode;
			public String msg;
			/**
			 * Which groups below are filled depends on this code; the teaser and album fields
			 * arrive only for teaser content.
			 */
			public String contsTypeCode;// CT100 : 곡, CT110 : 티저 곡, CT200 : MV, CT210 : 티저 MV

			// 티저 곡 정보 (티저 곡일 경우 해당 정보 내려옴).
			public String preRealName; // : 티저곡 콘텐츠 ID
			public String preRealTypeCode; // : 티저곡 콘텐츠 유형코드
			// 수록앨범 정보 (티저 곡일 경우 해당 정보 내려옴)
			public String inAlbumId; // : ALBUM_ID
			public String inAlbumName; // : 앨범명
			public String inAlbumImg; // : 앨범 이미지
			public String inAlbumCount; // : 수록앨범의 곡 수
			public String inAlbumPlayTime; // : 수록앨범 발매일
			public String inAlbumArtistList; // : 목록 아티스트 (가수) 정보리스트
			// Preference 설정값
			public String preference;

			// ---------------------- MDL 전용 -----------------------
			public String linkInfo_T; // iplay:////mlink/parseLinkInfo?linkInfo={...}
			public String realTypeCode;
			public String contsId; // : Song_id
			public String albumId;
			public String playTime; // : 콘텐츠 재생시간
			public String artistId; // : Artist_id
			public String channelId;
			public String title;
			public String songName; // : 곡명

			/**
			 * Gson reads the JSON key "MV" into this field, so the Java name can change freely but
			 * the annotation value cannot.
			 */
			@SerializedName("MV")
			public CONTENTSLISTMV mvList;
			/**
			 * Same mapping for the JSON key "SONG".
			 */
			@SerializedName("SONG")
			public CONTENTSLISTSONG songList;

			@Override
			public String toString() {
				return ToStringUtil.toStringFields(this);
			}

		}

		/**
		 * artistList is a plain string here, not a parsed list, and count changes meaning between
		 * teaser song and teaser MV.
		 */
		public static class CONTENTSLISTMV {

			public String contsId; // : Song_id
			public String songName; // : 곡명
			public String artistList; // : 아티스트 정보 리스트 (2명까지 전송되며, 해당 부분이 존재하지 않을 경우도 있다. 그 때의 artistId는 99999999. CP가 전부 (artistId가 99999999인)
										// 한명일 경우, artistName = “다수” 로 전송된다.)
			public String artistId; // : Artist_id
			public String artistName; // : 아티스트명
			public String contsImg; // : 콘텐츠 이미지
			public String count; // : 티저 곡 : 수록앨범의 곡 수 티저 MV : 조회수

		}

		/**
		 * Same shape as CONTENTSLISTMV plus playTime, which also changes meaning with the content
		 * type.
		 */
		public static class CONTENTSLISTSONG {

			public String contsId; // : Song_id
			public String songName; // : 곡명
			public String artistList; // : 아티스트 정보 리스트 (2명까지 전송되며, 해당 부분이 존재하지 않을 경우도 있다. 그 때의 artistId는 99999999. CP가 전부 (artistId가 99999999인)
										// 한명일 경우, artistName = “다수” 로 전송된다.)
			public String artistId; // : Artist_id
			public String artistName; // : 아티스트명
			public String contsImg; // : 콘텐츠 이미지
			public String count; // : 티저 곡 : 수록앨범의 곡 수 티저 MV : 조회수
			public String playTime; // : 티저 곡 : 수록앨범 발매일 티저 MV : 재생시간

		}
	}
}
