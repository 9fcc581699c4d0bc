package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.AlbumInfoBase;
import com.brametro.melon.net.v4x.common.ArtistPlayListInfoBase;
import com.brametro.melon.net.v4x.common.ArtistsInfoBase;
import com.brametro.melon.net.v4x.common.DjPlayListInfoBase;
import com.brametro.melon.net.v4x.common.MvInfoBase;
import com.brametro.melon.net.v4x.common.MyLogInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

/**
 * 간편프로필, 타인 마이페이지 진입용 정보
 */
public class InformUserProfileRes extends ResponseV4Res {
    private static final long serialVersionUID = 2362873937511409740L;
    
    /**
     * Null until assigned, so check it before reading any profile field.
     */
    public RESPONSE response = null;
    
    /**
     * Counts such as friendCnt, todayVisitCnt and the same-like totals are strings. Convert them
     * before comparing, since as text "10" sorts before "9". Fields ending in Yn or OpenFlag are
     * strings too. isMyFriend, isEssential, isArtist, isDj, isPowerDj and isLabel are booleans
     * that read false when unset.
     */
    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 6047261638060715666L;
        
        // 닉네임
        public String memberNickName;
        
        // 회원키
        public String memberKey;
        
        // 친구수 
        public String friendCnt;
        
        // 클라이언트의 친구 여부
        public boolean isMyFriend;
        
        // 마이페이지 이미지 주소
        public String myPageImg;
        
        // 마이페이지 이미지(원본)
        public String myPageImgOrg;
        
        // 공감 팬아티스트 이미지
        public String sameFanArtistImg;
        
        // 공감 팬아티스트 총 갯수
        public String sameFanArtistCnt;
        
        // 공감 좋아요한 앨범
        public String sameLikeAlbumImg;
        
        // 공감 좋아요한 앨범 총 갯수
        public String sameLikeAlbumCnt;
        
        // 공감 좋아요한 곡
        public String sameLikeSongImg;
        
        // 공감 좋아요한 곡 총 갯수
        public String sameLikeSongCnt;
        
        // 공감 좋아요한 뮤비
        public String sameLikeMvImg;
        
        // 공감 좋아요한 뮤비 총 갯수
        public String sameLikeMvCnt;
        
        // 곡 목록
        public ArrayList<InformUserProfileRes.RESPONSE.SONGLIST> songList;
        
        // 최근 들은 곡 공개여부
        public String recentSongOpenFlag;
        
        // 최근 들은 뮤비 공개여부
        public String recentMvOpenFlag;
        
        // 자주 들은 곡 공개여부
        public String manyListenSongOpenFlag;
        
        // 친구 추가 수
        public String addFriendCnt;
        
        // 공감의 총합
        public String totSameLikeCnt;
        
        // true : 멤버십 회원 false : 일반 회원
        public boolean isEssential;
        
        // 자기소개글
        public String myPageDesc;
        
        // 아티스트인지여부 true 인경우 아티스트
        public boolean isArtist;
        
        // DJ 인지여부 true인경우 DJ
        public boolean isDj;
        
        // POWERDJ 인지여부 true 인경우 POWER DJ
        public boolean isPowerDj;
        
        // 아티스트id
        public String artistId;
        
        // 오늘방문객 수
        public String todayVisitCnt;
        
        // 전체방문객 수
        public String totVisitCnt;
        
        // 레이블인지 여부 , true 인경우 레이블
        public boolean isLabel;
        
        // dna 배지 명
        public String dnaDpName;
        
        // dna 정보 중 선호도 타입
        public String dnaDpType;
        
        // inner list artistLogInfo
        public ArrayList<InformUserProfileRes.RESPONSE.ARTISTLOGINFO> artistLogInfo;
        
        // inner list myLogInfo
        public ArrayList<InformUserProfileRes.RESPONSE.MYLOGINFO> myLogInfo;
        
        // 최고 공감 곡 - 앨범커버
        public String coverImg;
        
        // 최고 공감 곡 - 곡명
        public String profileSongName;
        
        // 최고 공감 곡 - 아티스트명
        public String profileSongArtistName;
        
        // 최고 공감 곡 - 곡 ID
        public String profileSongId;
        
        // 자주들은곡
        public ArrayList<InformUserProfileRes.RESPONSE.MANYLISTENSONGLIST> manyListenSongList;
        
        // 회원상태
        public String memberStatus;
        
        // 포스트용 이미지 URL
        public String postImg;
        
        // 포스트용 편집 가능 이미지 URL
        public String postEditImg;
        
        // 플레이리스트
        public ArrayList<InformUserProfileRes.RESPONSE.PLAYLISTLIST> playListList;
        
        // DJ 플레이리스트
        public ArrayList<InformUserProfileRes.RESPONSE.DJPLAYLISTLIST> djPlayListList;
        
        // 팬아티스트
        public ArrayList<InformUserProfileRes.RESPONSE.FANARTISTLIST> fanArtistList;
        
        /**
         * These three are set to null explicitly. The other lists in this class are null by
         * default as well, so each one needs a null check before iteration.
         */
        public ArrayList<InformUserProfileRes.RESPONSE.LIKESONGLIST> likeSongList = null;
        
        public ArrayList<InformUserProfileRes.RESPONSE.LIKEALBUMLIST> likeAlbumList = null;
        
        public ArrayList<InformUserProfileRes.RESPONSE.LIKEMVLIST> likeMvList = null;
        
        // 최근 들은곡
        public ArrayList<InformUserProfileRes.RESPONSE.RECNTSONGLIST> recntSongList;
        
        // 최근 들은 뮤직비디오
        public ArrayList<InformUserProfileRes.RESPONSE.RECNTMVLIST> recntMvList;
        
        // 계정탈퇴여부
        public String withdrawYn;
        
        /**
         * The like-playlist lists have no initializer and stay null until assigned.
         */
        public ArrayList<InformUserProfileRes.RESPONSE.LIKEPLAYLIST> likePlayList;
        
        public ArrayList<InformUserProfileRes.RESPONSE.LIKEDJPLAYLIST> likeDjPlayList;
        
        public ArrayList<InformUserProfileRes.RESPONSE.LIKEARTISTPLAYLIST> likeArtistPlayList;

        public static class SONGLIST extends SongInfoBase {
            private static final long serialVersionUID = 1673907491116137041L;
        }

        public static class ARTISTLOGINFO extends MyLogInfoBase {
            private static final long serialVersionUID = -2999906880881392224L;
        }

        public static class MYLOGINFO extends MyLogInfoBase {
            private static final long serialVersionUID = -929852913614424849L;
        }

        public static class MANYLISTENSONGLIST extends SongInfoBase {
            private static final long serialVersionUID = 3441670168365404303L;
        }

        public static class PLAYLISTLIST extends DjPlayListInfoBase {
            private static final long serialVersionUID = 649929664878890124L;
        }

        public static class DJPLAYLISTLIST extends DjPlayListInfoBase {
            private static final long serialVersionUID = -3816428825616573902L;
        }

        public static class FANARTISTLIST extends ArtistsInfoBase {
            private static final long serialVersionUID = 3470195591463355997L;
        }

        public static class LIKESONGLIST extends SongInfoBase {
            private static final long serialVersionUID = -937750519999048722L;
        }

        public static class LIKEALBUMLIST extends AlbumInfoBase {
            private static final long serialVersionUID = -3411535179685976963L;
        }

        public static class LIKEMVLIST extends MvInfoBase {
            private static final long serialVersionUID = 4168083478182551215L;
        }

        public static class RECNTSONGLIST extends SongInfoBase {
            private static final long serialVersionUID = 400937389726302696L;
        }

        public static class RECNTMVLIST extends MvInfoBase {
            private static final long serialVersionUID = 2710476603180750426L;
        }

        public static class LIKEPLAYLIST extends ArtistPlayListInfoBase {
            private static final long serialVersionUID = 938861396327791311L;
        }

        public static class LIKEDJPLAYLIST extends ArtistPlayListInfoBase {
            private static final long serialVersionUID = -4405865817877159224L;
        }

        public static class LIKEARTISTPLAYLIST extends ArtistPlayListInfoBase {
            private static final long serialVersionUID = -313632193392168141L;
        }
    }
    
    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
