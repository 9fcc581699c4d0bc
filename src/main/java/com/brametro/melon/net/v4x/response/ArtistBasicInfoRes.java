/*
 * Models an artist's basic info as a RESPONSE tree of public fields: counts as ints, flags and
 * texts as strings, and nested objects for the profile with its background music, the title song,
 * recent activity, talk channel and write permission, partner status and shop visibility. Unlike
 * its sibling responses, it declares no toString override.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;

import java.io.Serializable;

public class ArtistBasicInfoRes extends ResponseV4Res {
	private static final long serialVersionUID = -3349025549514746293L;

	/** 결과 */
	public RESPONSE response;

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = 2591582112576970844L;
		public String artistId;  // 상세정보
		public String contsTypeCode;
		public String artistName;
		public PROFILE profile;
		/**
		 * Int counts default to 0 when unset, so 0 cannot tell a missing count from a real zero.
		 */
		public int fanCnt;
		public String dailyReportDate;
		public int todayVCnt;
		public int totalVCnt;
		public String artistImg;
		public String artistImgLarge;
		public NEWACTION newAction;
		public String aztalkTab;
		public TITLESONG titleSong;
		public String recmMusic;
		public String artistYN;
		public AZTALKWRITE aztalkWrite;
		/**
		 * This chnlSeq and the one inside AZTALKCHNL are separate fields; nothing here keeps them
		 * equal.
		 */
		public String chnlSeq;
		public AZTALKCHNL aztalkChnl;
		public PARTNERCENTER partnerCenter;
		public String hifiTab;
        public String shopTab;
        public ARTISTSHOP artistShop;
		public String postImg;
		/**
		 * Only postEditImg starts as an empty string; every other field here starts null or 0.
		 */
		public String postEditImg = "";

		/**
		 * Adds bgm-prefixed song, artist, image, play time and id fields alongside those inherited
		 * from SongInfoBase.
		 */
		public static class BGM extends SongInfoBase {
			public String bgmYn;
			public String bgmSong;
			public String bgmArtist;
			public String bgmAlbumImg;
			public String bgmPlayTime;
			public String bgmSongId;
		};

		public static class PROFILE implements Serializable {
			private static final long serialVersionUID = -3866868651372975016L;
			public String desc;
			public String bgImage;
			public BGM bgm;
		};

		public static class TITLESONG extends SongInfoBase {
			public String titleSong;
			public String titleArtist;
		};

		public static class NEWACTION implements Serializable {
			private static final long serialVersionUID = 8686400140196107606L;
			public String date;
			public int wishCnt;
			public int wordCnt;
			public int likeCnt;
			public int cmtCnt;
		};

		public static class AZTALKWRITE {
			public String writeYn;
			public String errMsg;
		};

		public static class AZTALKCHNL {
			public String chnlSeq;
			public String chnlName;
			public String chnlContCnt;
			public String chnlImgPath;
			public String fanCnt;
			public String notiCnt;
		};

        public static class PARTNERCENTER {
            public String partnerYn;
            public String creatorYn;
            public String errMsg;
        };

		public static class ARTISTSHOP {
			public String viewYn;
			public String ticketViewYN;
			public String merchandiseViewYN;
		}

	}
}
