package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.BannerBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Playlist detail response; the response field stays null until a payload sets it.
 */
public class DjPlaylistListTagRes extends ResponseV4Res {

	private static final long serialVersionUID = -7488887598815918175L;
	
	public RESPONSE response = null;

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = -6004866304784479666L;
		public String plylstSeq = ""; // (String) 플레이리스트 번호
		public String plylstTitle = ""; // (String) 플레이리스트 제목
		public String plylstTypeCode = ""; // (String) 플레이리스트 타입 코드
		public String plylstDesc = ""; // (String) 플레이리스트 소개글
		public String thumbImg = ""; // (String) 플레이리스트 썸네일 URL
		/**
		 * Counts and dates below are strings; parse them before arithmetic or comparison, since
		 * the empty default is not a number.
		 */
		public String songCnt = ""; // (String) 곡수
		public String openYN = ""; // (String) 열림/닫힘 여부
		public String likeYN = ""; // (String)좋아요 여부
		public String likeCnt = ""; // (String)좋아요 갯수 
		public String plylstCnt = ""; // (String)담은수 
		public String regDate = ""; // (String)등록일
		public String updtDate = ""; // (String)수정일
		public String magaznName = ""; // (String)매거진 이름
		/**
		 * Flags are strings, so compare them as text, not as booleans.
		 */
		public String fameRegYN = ""; // (String)명예의전당등록여부
		public String djMagRegYN = ""; // (String)DJ 매거진 등록여부
		public String plylstFameStartDt = ""; // (String)명예의 전당 적용시작일
		public String plylstFameEndDt = ""; // (String)명예의 전당 적용종료일
		public String plylstFameWeek = ""; // (String)명예의 전당 주차
		public String ownerMemberKey = ""; // (String)마스터MemberKey
		public String ownerNickname = ""; // (String)마스터닉네임
		public String ownerMyPageImg = ""; // (String)마스터 마이페이지이미지
		public String introdMobileUpdtPosblYN = ""; // (String)인트로 수정가능여부
		public String bbsChannelSeq = ""; // (String) 내소식 번호
		public String isPowerDj = ""; // (String)파워디제이여부
		public String action = "";
		public String likeType = "";
		public String option = "";
		public String postDate = "";
		public String postImg = "";
		public String mumsgImg = "";
		public String muStoryYN = ""; // (String)뮤지션 즐겨찾기 여부
		public String withdrawYN = ""; // (String)탈퇴회원 여부
		
		public String url = "";

		/**
		 * Null, not empty, when the payload has no tags.
		 */
		public ArrayList<TAGLIST> tagList = null; // (Array)태그 목록

		/**
		 * Null when the payload has no banner.
		 */
		public BANNER banner = null; // (Object)배너

		/**
		 * Implements Serializable directly; a non-serializable element would make serializing the
		 * list throw NotSerializableException.
		 */
		public static class TAGLIST implements Serializable {
			private static final long serialVersionUID = 1674675333556525224L;
			public String tagSeq = ""; // (String)태그일련번호
			public String tagName = ""; // (String)태그명칭
		}

		public static class BANNER extends BannerBase {
			private static final long serialVersionUID = 1318827128218109490L;
		}
	}
	
}
