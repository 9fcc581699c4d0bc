package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ArtistsInfoBase;
import com.brametro.melon.net.v4x.common.LinkInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 공연/예매 메인 정보 API
 * 
 */
public class ConcertRes extends ResponseV4Res implements ResponseAdapter<Void>{
	private static final long serialVersionUID = 7391410000421085937L;
	public String logging;
	public RESPONSE response;

	
	/**
	 * This response is a set of fixed sections, not a paged list, so there is never a next page.
	 */
	@Override
	public boolean hasMore() {
		return false;
	}

	/**
	 * Always null, not an empty collection, because the content lives in the sections of response;
	 * callers must not iterate it.
	 */
	@Override
	public Collection<Void> getItems() {
		return null;
	}
	
	/**
	 * Falls back to an empty string when no response body was parsed.
	 */
	@Override
	public String getMenuId() {
		return response != null ? response.menuId : "";
	}
	
	
	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}

	/**
	 * Any section may be absent, so each field can be null and must be checked before its
	 * contentsList is read.
	 */
	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = 3806503209339862512L;
		// 프로모션 영역
		public FULLBANNER fullBanner;	
		// 공연 영역
		public CONCERTSTORY concertStory; //공연인기 스토리
		public CONCERTITEM  concertItem; //101 템플릿 2x2
		public THEME1  theme1;    //204 템플릿 전체 목록  예매마감상품 노출
		public HOTCONCERT hotConcert; //203 템플릿 조회수 순 가로형 1x3
		public THEME2 theme2; // 205 템플릿 전체 목록 예매마감 미노출
		public TICKETNEW ticketNew; //전체 목록 예매마감 미노출
		public CONCERTRANK concertRank;
		
 

		
		
		@Override
		public String toString() {
			return ToStringUtil.toStringFields(this);
		}		
	
	
		/**
		 * Fields other than imgUrl are inherited from LinkInfoBase.
		 */
		public static class FULLBANNER extends LinkInfoBase{
			private static final long serialVersionUID = 2216687714828694307L;
			public String imgUrl; // Full-banner image url
			
			@Override
			public String toString() {
				return ToStringUtil.toStringFields(this);
			}
			
		}
		
		//공연인기 스토리 			CONCERTSTORY	
		public static class CONCERTSTORY implements Serializable {  
			private static final long serialVersionUID = 814874713157790994L;
			/**
			 * 공연인기 스토리
			 */
			public String svcTitle; // 서비스 타이틀
			/**
			 * 컨텐츠 정보 리스트
			 */				
			public ArrayList<CONTENTSLIST> contentsList;
				

			
			@Override
			public String toString() {
			  return ToStringUtil.toStringFields(this);
			}
		}
		
		/**
		 * Unlike CONCERTSTORY, this extends LinkInfoBase, so the rank section itself also carries
		 * the inherited fields.
		 */
		public static class CONCERTRANK extends LinkInfoBase{ 
			private static final long serialVersionUID = 268180121453027642L;
			/**
			 * 콘서트 랭크 정보
			 */
			public String svcTitle; // 서비스 타이틀
			/**
			 * 컨텐츠 정보 리스트
			 */				
			public ArrayList<CONTENTSLIST> contentsList;
			
			@Override
			public String toString() {
			  return ToStringUtil.toStringFields(this);
			}
		}
		
		
		//공연 정보 CONCERTITEM
		public static class CONCERTITEM implements Serializable {
			private static final long serialVersionUID = 6509992399764370501L;
			public String title;  //제목
			public String svcTitle; // 서비스 타이틀
			public String date;  //날짜
			/**
			 * 컨텐츠 정보 리스트
			 */				
			public ArrayList<CONTENTSLIST> contentsList; 
			
			@Override
			public String toString() {
			  return ToStringUtil.toStringFields(this);
			}
		}
		
		//공연 정보 THEME1
		public static class THEME1 extends THEME{
			private static final long serialVersionUID = 2659972800683370040L;
		}
		
		//공연 정보 THEME2
		public static class THEME2 extends THEME{
			private static final long serialVersionUID = -1222740871191543609L;
		}	
		
		public static class THEME implements Serializable {
			private static final long serialVersionUID = 834107060888814032L;
			public String svcTitle; // 서비스 타이틀
			/**
			 * 컨텐츠 정보 리스트
			 */				
			public ArrayList<CONTENTSLIST> contentsList; 
			
			@Override
			public String toString() {
			  return ToStringUtil.toStringFields(this);
			}
		}
		
		public static class HOTCONCERT implements Serializable {
			private static final long serialVersionUID = -4092634718995395477L;
			/**
			 * 조회순 공연 정보
			 */
			public String svcTitle; // 서비스 타이틀
			public String linkType;   //싱글이면 0, 전체보기면 1
			public String linkUrl; // linkType = 0인 경우 LINKTYPE테이블의 svcMngtNo(후속계약번호) 값
			public String scheme;   //url
			/**
			 * 컨텐츠 정보 리스트
			 */				
			public ArrayList<CONTENTSLIST> contentsList; 
			
			@Override
			public String toString() {
			  return ToStringUtil.toStringFields(this);
			}
		}
		
		
		//콘서트 발매 신규 정 TICKETNEW
		public static class TICKETNEW implements Serializable {
			private static final long serialVersionUID = 6876285290617933739L;
			/**
			 * 가로형 1x3
			 */
			public String title1; // 서비스 타이틀
			public String title2; // 서비스 타이틀
			
			public String linkType;   //싱글이면 0, 전체보기면 1
			public String linkUrl; // linkType = 0인 경우 LINKTYPE테이블의 svcMngtNo(후속계약번호) 값
			public String scheme;

			public String tag;// 예매상태 예매 ddate : 댓글(tagColor : #505050),  sorry : 준비중(tagColor : #00a1f3),   soldout : 매진(tagColor : #f1775d),   earlybird : 얼리버드(tagColor : #00dcc7)	
			
			
			@Override
			public String toString() {
			  return ToStringUtil.toStringFields(this);
			}
		}
		
		/**
		 * Shared item type for every section's contentsList; title1 to title3 and fan change
		 * meaning with the section and content type.
		 */
		public static class CONTENTSLIST extends LinkInfoBase{
			private static final long serialVersionUID = 1034963090135873462L;
		  public String adultGrade;
		  public String contsId;//              ID  //ID값
		  public String contsTypeCode;//            유형코드
		  public String title1;//              콘텐츠제목1  //공연 - 도시명
		  public String title2;//              콘텐츠제목2  //go-k V:00090 D: 공연 - 장소 명  //circle-k E:00002/P:00003  장르값?		  
		  public String title3;//                  공연 - 공연명
		  public String contsImg;// 콘텐츠 이미지
		  public String fan;//              팬수, 장르 등 //종교 중 조회수 KOBIS값,   콘서트 정보영역중 TICKETNEW조회수 값
		  public String playTime;//              콘텐츠 재생시간
		  
		  /**
		   * The limits of 5 and 10 come from the server; nothing here trims the lists.
		   */
		  public ArrayList<ARTISTLIST> artistList;// 아티스트 리스트 (최대 5개)
		  public ArrayList<SONGLIST>  songList;// 곡 리스트 (최대 10개)
		  
			@Override
			public String toString() {
			  return ToStringUtil.toStringFields(this);
			}	  
		}

		public static class ARTISTLIST extends ArtistsInfoBase {
			private static final long serialVersionUID = 1374836253426072001L;
		}

		public static class SONGLIST extends SongInfoBase {
			private static final long serialVersionUID = 161568996984214531L;
		}
	}
	
}
