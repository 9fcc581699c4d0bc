package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class ArtistShopProductListRes extends ResponseV4Res implements ResponseAdapter<ArtistShopProductListRes.RESPONSE.PRODLIST> {

	private static final long serialVersionUID = -3349025549514746293L;
	
	public RESPONSE response = null;

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = 2591582112576970844L;

		public static class PRODLIST implements Serializable {

			private static final long serialVersionUID = -3866868651372975016L;

			public String artistId; // 아티스트 id
			public String artistName; // 아티스트명
			public String prodSeq; // 상품 번호
			public String prodName; // 상품명
			/**
			 * Prices and counts are strings. Parse them before doing arithmetic;
			 * Integer.parseInt("") throws NumberFormatException.
			 */
			public String dcAmt; // 할인가
			public String appLink; // 어플 링크
			public String relatProdCnt; // 관련 음원,동영상 개수
			public String revwCnt; // 상품평
			public String filePath; // 웹내 경로+파일명. 예) /image/11481/40/2_1.jpg
			public String likeCnt; // 좋아요 카운팅
			public String dsplyChnlCode; // 디스플레이 채널코드[4(스토어),5(멜론)]
			public String recntSellCnt; // 최근 판매수량
			public String moblProdName; // 모바일 상품명
			public String prodGrpCode; // 상품그룹코드 [PD10(보통), PD20(아트프린트/스티커), PD30(엽서카드)]
			public String prodLink; // PC WEB 상품 서비스경로
			public String minorBuyPosblYn; // 미성년자 구매가능 여부 [Y/N]
			/**
			 * Codes are strings with leading zeros, so compare "01" exactly and not as a number.
			 */
			public String sellStatusCode; // 정상판매, 재고부족, 주문폭주 [00(판매진행), 01(일시품절), 02(재고소진), 03(재입고), 04(판매중지), 05(판매종료), 06(재고부족), 07(매진임박), 10(주문폭주), 11(품절아님)]
			public String pckPdYN; // 패키징여부 [Y/N]
			public String sellPrice; // 판매가
			public String dcFixRateYN; // 판매가 고정여부
			public String sellCnt; // 총주문 수량
			public String serisSeq; // 시리즈 번호 [1.미디어굿즈, 2.스티커,BI, 3.애플리케이션,음원, 4.BI,스티커, 5.어린이굿즈, 6.뉴스,꿀팁, 7.이벤트, 8.회원제한 서비스, 9.베스트분야, 10.모바일전용 할인, 11.앨범 CD,DVD]
			public String strRegDate; // 등록일
			public String strUpdtDate; // 수정일
		}
		
		public String linkType; // 링크 타입 [01,02]
		/**
		 * A string, unlike the int counts elsewhere, so parse it before any arithmetic.
		 */
		public String count; // rotation일경우 count값을 따로 가진다.
		public boolean hasMore;
		public ArrayList<PRODLIST> prodList;
	}

	@Override
	public Collection<RESPONSE.PRODLIST> getItems() {
		// Returns null, not an empty list, when response is missing.
		return (null != response) ? response.prodList : null;
	}

	@Override
	public String getMenuId() {
		return (response != null) ?  response.menuId : "";
	}

	@Override
	public boolean hasMore() {
		// Gives false when response is missing, so no further page is reported.
		return (response != null) ?  response.hasMore : false;
	}
}
