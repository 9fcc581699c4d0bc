package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ArtistsInfoBase;
import com.brametro.melon.net.v4x.common.ContentListInfo;
import com.brametro.melon.net.v4x.common.LinkInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Feed 소식 리스트 조회
 */
public class FeedListNewsRes extends ResponseV4Res implements ResponseAdapter<FeedListNewsRes.RESPONSE.FEEDLIST> {
    private static final long serialVersionUID = -250418913131136281L;

    public RESPONSE response = null;

    /**
     * Returns null, not an empty collection, when response is missing.
     */
    @Override
    public Collection<RESPONSE.FEEDLIST> getItems() {
        return response != null ? response.feedList : null;
    }

    @Override
    public String getMenuId() {
        // Falls back to "" only when response is null; a null menuId inside response is returned
        // as is, unlike FeedListArtistNewsBlockRes.
        return response != null ? response.menuId : "";
    }

    @Override
    public boolean hasMore() {
        return response != null ? response.hasMore : false;
    }

    /**
     * Returns "" when response is null; the field also starts as "", so it is null only if a null
     * is assigned.
     */
    public String getLastIndexKey() {
        return response != null ? response.lastIndexKey : "";
    }

    /**
     * Null when response is missing or the recommendation list was not sent, since the list has no
     * default.
     */
    public Collection<RESPONSE.INTERESTARTISTRECOMMENDLIST> getRecommendList() {
        return (response == null ? null : response.interestArtistRecommendList);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -5394865076110615222L;

        public String lastIndexKey = ""; // Feed 소식 index key
        public boolean hasMore; // 다음 Feed 소식 유무
        /**
         * promotionType is an int, so an absent value reads as 0, which the codes in the note
         * treat as not shown.
         */
        public int promotionType; // 추천해주는 그 상단 Text type		0:노출안함,1:만나보세요,2:함께해보세요
        public String promotionText = ""; // 추천해주는 그 상단 Text	"samplet text"로 노출됨
        public String recmTitle; // 추천메시지
        public ArrayList<FEEDLIST> feedList = null;

        // 관심아티스트
        public ArrayList<INTERESTARTISTRECOMMENDLIST> interestArtistRecommendList;

        public static class INTERESTARTISTRECOMMENDLIST extends ArtistsInfoBase {
            private static final long serialVersionUID = 3878145468301797318L;

            // artistList는 ArtistsInfoBase 으로 처리

            public String recommendCode; // 추천 코드(h : 하드코딩 ,ai : 개인화 추천 아티스트, ar : 비개인화 추천 아티스트)
            /**
             * recommendWords and changeWords apply only when recommendCode is "h", where
             * temperature and recmArtistList are null; check the code first.
             */
            public String recommendWords; // 추천 멘트 (recommend_code가 h인 경우만 해당)
            public String changeWords; // 교체하기 버튼 문구 (recommend_code가 h인 경우만 해당)
            public String temperature; // 추천아티스트의 온도 (recommend_code가 h인 경우 null)
            public String recmArtistList; // 추천목록 (recommend_code가 h인 경우 null)

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }

        /**
         * Which fields of an item are filled depends on newsType, a string such as "716", so
         * compare it with equals.
         */
        public static class FEEDLIST extends LinkInfoBase {
            private static final long serialVersionUID = 7657834394533348543L;

            public String contentsId; // 소식 고유 번호
            public String senderId;
            public String userMemberKey; // member key of the one who posted the news
            /**
             * ●소식 type	716 : 아티스트소식 신규 등록, 717 : 신규 등록된 아티스트 소식의 수평 블록, 718 : 아티스트소식 업데이트 소식, 719 : 아티스트 소식의 스테이션, 안내 블록(하단의 안내), 720 : 아티스트 소식 신규등록 오른쪽 버튼 없이 노출되는 블록, 717:수평 블록, 718, 719, 720는 등록일 기준으로
             */
            public String newsType = "";

            public String iconIMGUrl; // 상태바 정보 (소식type이 716일 때만 해당)
            @Deprecated
            public UserActionsRes.Response relationRes; //  [신규등록 소식] ( 소식type = 716 ) 아티스트의 팬연결 기능은 이제 사용하지 않습니다.
            public String fancnt; // 구독자 수 - (소식type이 716, 719 일 때만 '구독자'값이 있으며 나머지는 없음) ( 소식type을 기준으로 노출 유무 및 라벨을 결정해주세요. )
            public String isFREND; // 구독 여부
            public String isDJ; // DJ 여부
            @Deprecated
            public String isLike; // 좋아요 여부
            public boolean isLikeDP; // 좋아요 노출 여부
            public boolean isShareDP; // SOC 노출 여부
            public String blockYN; // 차단여부	all : 전체 차단, indiv : 개별차단, none : 차단여부 없음
            public String withDrawYN; // 회원 탈퇴 유무				Y : 탈퇴, N : 계정활성
            public boolean isCommentDp; // 댓글 노출 여부
            public String commentScheme; // 댓글 노출 여부 일 경우 값이 있음.
            public String commentLinkType; // 댓글 링크 타입 컨텐츠 타입 : 0008 HTTP : 0001 SCHEME : 0002 (Scheme/HTTP -> 새창)
            public String commentLinkUrl; // 댓글 링크 URL
            /**
             * commentCount and likeCount are ints, so a missing count reads as 0 rather than null.
             */
            public int commentCount; // 댓글수
            public String contentsDate; // 최근 등록일
            public String contentsName; // 컨텐츠 이름
            public String contentsPlace; // 컨텐츠 등록 위치			0 : MyStation(컨텐츠 없음), 1 : 중앙(위), 2 : 소문난스테이션, 3 : 이달의 playlist, 4 : 최신 카카오와 만든스테이션, 5 : 최신의 곡선택의 즐거움 스테이션
            public String contentsType;
            public String contentsImgUrl; // 컨텐츠 Img url - 스테이션 컨텐츠에서만 사용
            public String subImgUrl; // 디폴트 Img url - 스테이션 컨텐츠에서만 사용
            public int likeCount; // 좋아요 수
            public ArrayList<SENDERLIST> senders = null; //   [신규등록 소식] ( 소식type = 716 )
            public String recommendWords; // 추천 멘트
            public String newsSeq; // 소식 seq
            public String newsTitle = ""; // 소식 제목
            public String newsBodyText; // 소식 본문
            public String newsDate = ""; // 소식 최근 업데이트 일자
            public String sendType = ""; //   [신규등록 소식] ( 소식type = 716 ) / 수동신규등록		 :	shop_o(상주 또는 팝업 스토어), shop_x(판매 스토어X, 따라서 온라인 스토어도 X), official(공식), fan(팬연결). 따라서 상주 또는 팝업 스토어와 판매스토어 X, 온라인 스토어 O / 자동신규등록    :	auto(LOD를 등록)
            public ArrayList<PHOTOLIST> photoList;
            public ArrayList<AZTALKARTISTLIST> aztalkArtistList = null;
            public String azTalkSrvyJoinText; // AZ_TALK 응답수, 시간 정보
            public String azTalkTitle; // AZ_TALK 설문 주제
            public String azTalkText; // 1 : 있음
            public String azTalkTopicSeq; // AZ_TALK 주제 seq
            public String azTalkTOCSeq; // AZ_TALK LOD seq Confidential
            public String azTalkCHNLSeq; // AZTALK CHANEL SEQ Confidential
            public String postImg; // LOD  따라 편집 된 이미지
            public String azTalkIconImg; // AZ_TALK 이미지
            public String postEditImg; // LOD  아티스트 모자이크 이미지
            public String prodName; // LOD 등록시 첨부된 곡명
            public String prodId; // LOD 등록시 첨부된 곡ID
            public ArrayList<ADDCONTENTSLIST> addContentsList = null;
            public ArrayList<CONTENTSLIST> contentsList = null;
            public String feedViewType; // FeedStory 의 피드글을 보여주기 위함

            public String addContentsText;
            public boolean isFeedDp;
            public int bbsChnlSeq;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }

            /**
             * Resets these strings to "" so a default-constructed item holds no null text in them;
             * senders and aztalkArtistList stay null. newsTitle, newsDate and sendType repeat
             * their field initializers.
             */
            public FEEDLIST() {
                this.newsTitle = "";
                this.newsDate = "";
                this.senders = null;
                this.sendType = "";
                this.fancnt = "";
                this.isFREND = "";
                this.isDJ = "";
                this.blockYN = "";
                this.withDrawYN = "";
                this.recommendWords = "";
                this.aztalkArtistList = null;
            }

            /**
             * Joins senderId values with commas in list order, e.g. ids "a" and "b" give "a,b";
             * one sender gives no comma and an empty list gives "". senders must not be null here,
             * or iteration throws NullPointerException. A null senderId is appended as the text
             * "null".
             */
            public String getSenderIds() {
                final StringBuilder names = new StringBuilder();
                final StringBuilder ids = new StringBuilder();

                for (final Iterator<SENDERLIST> i = senders.iterator(); i.hasNext();) {

                    final SENDERLIST dto = i.next();

                    names.append(dto.senderName);
                    ids.append(dto.senderId);

                    if (i.hasNext()) {
                        names.append(",");
                        ids.append(",");
                    }
                }

                return ids.toString();
            }

            /**
             * Same join over senderName, e.g. names "A", "B" and "C" give "A,B,C". Needs a
             * non-null senders list, and a null name appears as the text "null".
             */
            public String getSenderName() {

                final StringBuilder names = new StringBuilder();
                final StringBuilder ids = new StringBuilder();

                for (final Iterator<SENDERLIST> i = senders.iterator(); i.hasNext();) {

                    final SENDERLIST dto = i.next();

                    names.append(dto.senderName);
                    ids.append(dto.senderId);

                    if (i.hasNext()) {
                        names.append(",");
                        ids.append(",");
                    }
                }

                final String senderName = names.toString();

                return senderName;
            }

            /**
             * Uses the first sender's image as the main profile; null when senders is null or
             * empty, or when that sender has no image.
             */
            public String getMainProfileImageUrl() {

                return (senders != null && senders.size() > 0 ? senders.get(0).senderImgUrl : null);
            }

            /**
             * Serializable on its own; keep serialVersionUID fixed so stored instances still
             * deserialize.
             */
            public static class PHOTOLIST implements Serializable {
                private static final long serialVersionUID = 3923302738550003590L;

                public String photoId = ""; // 피드번호	등록된 LOD에 대한 seq
                public String dsplyOrder = ""; // 순서
                public String imgPath = ""; // 포토주소
                public String imgText = ""; // 포토소개글

                @Override
                public String toString() {
                    return ToStringUtil.toStringFields(this);
                }
            }

            public static class ADDCONTENTSLIST extends ContentListInfo {
                private static final long serialVersionUID = 6096453355494324719L;

                public String productId = ""; // 상품 ID
                public String productName = ""; // 상품명
                public String productIMG = ""; // 상품IMG 주소
                /**
                 * linkType is a four-digit code kept as a string; compare it as text so leading
                 * zeros in values like "0008" are kept.
                 */
                public String linkType = ""; // 컨텐츠 타입	0008:HTTP,0001:SCHEME,0002:Scheme/HTTP분류
                public String linkUrl = ""; // HTTP 주소/SCHEME명 설정
                public String scheme = "";

                @Override
                public String toString() {
                    return ToStringUtil.toStringFields(this);
                }
            }

            public static class SENDERLIST extends LinkInfoBase {

                private static final long serialVersionUID = 3925658508232567066L;

                public String senderId; // 아티스트 ID
                public String senderName; // 아티스트 명
                public String senderImgUrl; // 아티스트 Img Url
                public String senderEventType; // 이벤트 타입	newOfficial : 신규등록 타입 ,newFan : 팬등록 타입, lovOfficial : LOV 공식인증 타입, LOV : LOV 팬인증 타입, bestOfficial : BEST공식인증 타입, BEST : BEST팬인증 타입
                public String senderContentsType; // 컨텐츠 타입		newsType 716일 때 -  NON값 사용
                public boolean isFan; // 팬연결 여부

                @Override
                public String toString() {
                    return ToStringUtil.toStringFields(this);
                }
            }

            public static class CONTENTSLIST extends ContentListInfo {

                private static final long serialVersionUID = -4693870366594585348L;

                public String srSchnl; // 소문난 스테이션 아이디
                public String srLchnl; // 소문난 스테이션 아이디
                public String schnlImgPath; // 이미지 패스

                @Override
                public String toString() {
                    return ToStringUtil.toStringFields(this);
                }
            }

            public static class AZTALKARTISTLIST extends ArtistsInfoBase {
                private static final long serialVersionUID = 1403609165323306415L;
            }
        }
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
