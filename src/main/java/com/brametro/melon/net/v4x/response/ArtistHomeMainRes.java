package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.BannerBase;
import com.brametro.melon.net.v4x.common.ResponseBase;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Artist home main screen response. Every section field below stays null until assigned, so
 * callers must handle any section being absent.
 */
public class ArtistHomeMainRes extends ArtistMusicBaseRes {
	/**
	 * Changing this value stops previously serialized instances from deserializing; the same holds
	 * for every serialVersionUID in these classes.
	 */
	private static final long serialVersionUID = -8710357028701564094L;
	
	public RESPONSE response;

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = 3396127024628677060L;

		public static class TOPTOPICLIST extends BannerBase {
			private static final long serialVersionUID = 1356498132027330879L;

			public String artistYn;
			public String chnlSeq;
			public String favorCnt;
			public int itemIndex;
			public String tocCnt;
			public String topicCont;
			public String topicImg;
			public String topicSeq;
			public String topicType;
			public String userImg;
			public String userMemberKey;
			public String userNickName;
			/**
			 * Starts false for every item, and nothing in this class ever sets it.
			 */
			public boolean bIsLast = false; // 마지막 항목 여부
		}

		public static class PICKTLINE {
			public TOPTOPICLIST topTopic;
			/**
			 * The element type is shared with ArtistHomeTimeLineRes, so any change to TIMELINELIST
			 * also changes this section.
			 */
			public ArrayList<ArtistHomeTimeLineRes.RESPONSE.TIMELINELIST> timeLineList;
			public String nextPage;

			/**
			 * Declares nothing of its own; all its fields come from BannerBase.
			 */
			public static class TIMELINE extends BannerBase {

			}
		}
		
		public static class WORDINFO extends BannerBase {
			private static final long serialVersionUID = -7542495703671148497L;

			public String chnlSeq;
			public String topicSeq;
			public ArrayList<WORDLIST> wordList;

			public static class WORDLIST  implements Serializable {
				private static final long serialVersionUID = -8750186238571087514L;
				
				public String tocSeq;
				public String userMemberKey;
				public String userNickName;
				public String userImg;
				public String tocCont;
				public String artistYn; // 아티스트 여부 [Y/N]
				public String date;
			}
		}
		
		public static class AZTALKTOPTOPIC {

			public static class EXTRAITEM {
				public String extraType;
				public String extraL;
				public String extraN;
			}

			public static class ARTISTITEM {
				public String artistId;
				public String artistName;
			}

			public static class RELATEDITEM {

			}
		}
		
		public static class TICKETLIST implements Serializable {
			private static final long serialVersionUID = -1188002655988009332L;

			/**
			 * The three link fields start as empty strings, so they are non-null when never
			 * assigned. All other fields start null.
			 */
			public TICKETLIST() {
				scheme = "";
				linkType = "";
				linkUrl = "";
			}
			
			/**
			 * Codes are strings, so the leading zero matters: "01" is not equal to "1".
			 */
			public String state; // 상태 [01(티켓팅), 02(티켓오픈예정), 03(티켓팅마감), 04(좌석배치도)]
			public String img; // 이미지 정보
			public String title; // 타이틀
			public String period; // 기간
			public String prodSeq; // 상품 시퀀스
			public String place; // 장소
			public String icon; // 아이콘 URL
			public String linkType; // 링크 타입 [01, 02]
			public String linkUrl; // 링크 URL
			public String scheme; // 스키마 주소
		}
	
		public static class TOPCONTS implements Serializable {
			private static final long serialVersionUID = -7020976100568937490L;
			
			/**
			 * Shared shape for the four top-content groups. The subclasses add nothing, so they
			 * differ only by the field that holds them.
			 */
			public static class TopContsBase implements Serializable {
				private static final long serialVersionUID = 4807653156503028791L;

				public String title; 
				public ArrayList<CONTSLIST> contsList;
	
				public static class CONTSLIST  implements Serializable {
					private static final long serialVersionUID = -7807029658660362719L;
					
					public int itemIndex; 
					public String contsTypeCode; // 컨텐츠타입(PLAYTOG_TP_CD=94) [10(곡),40(사진),90(비디오),03(상품)]링크 타입별 필수 컨텐츠ID외에 나머지 필드는 Null값임.
					public String contsId; // 컨텐츠ID(연동 타입별 ID. '10'일 경우 곡ID, '40'일 경우 사진ID, '90'일 경우 비디오ID, '03'일 경우 상품ID)
					public String contsName; // 컨텐츠명(연동 타입별 명. '10'일 경우 곡명, '40'일 경우 사진명, '90'일 경우 비디오명, '03'일 경우 상품명)
					public String contsImg; // 컨텐츠이미지(연동 타입별 이미지. '10'일 경우 앨범 이미지, '40'일 경우 사진이미지, '90'일 경우 비디오명이미지, '03'일 경우 상품명이미지)
					public String linkType;
					public String linkUrl;
					public String scheme;
				}
			}
			
			public static class TOPSONG extends TopContsBase {
				
			}
			
			public static class TOPMV extends TopContsBase {
				
			}
			
			public static class TOPPHOTO extends TopContsBase {
				
			}
			
			public static class TOPPRODUCT extends TopContsBase {
				
			}
			
			public TOPSONG topSong;
			public TOPMV topMv;
			public TOPPHOTO topPhoto;
			public TOPPRODUCT topProduct;
		}

		public String artistYn; // 아티스트 여부 [Y/N]
		public TOPCONTS topConts; // Top컨텐츠 분류 영역
		public ArrayList<TOPTOPICLIST> topTopicList;
		public PICKTLINE pickTLine;
		public WORDINFO wordInfo;
		public ArrayList<TICKETLIST> ticketList;
		/**
		 * Assigning null here matches the default and changes nothing.
		 */
		public AZTALKTOPTOPIC aztalktoptopic = null;
	}

}
