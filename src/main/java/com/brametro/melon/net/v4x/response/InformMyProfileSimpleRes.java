package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

/**
 * 마이페이지 간략 프로필 정보
 */
public class InformMyProfileSimpleRes extends ResponseV4Res {
    private static final long serialVersionUID = 8695713233358936268L;
    
    /**
     * Null until assigned, so check it before reading the profile fields.
     */
    public RESPONSE response = null;
    
    /**
     * Every field starts null, songlist included. The open flags are strings, not booleans, so
     * compare their text. Note the spelling songlist, unlike songList in sibling responses.
     */
    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -7335641102329137961L;
        
        // 닉네임
        public String memberNickName;
        
        // 회원키
        public String memberKey;
        
        // 실제 닉네임
        public String realNickName;
        
        // 마이페이지 이미지
        public String myPageImg;
        
        // 마이페이지 이미지 org
        public String myPageImgOrg;
        
        // 최근 들은 곡 공개여부
        public String recentSongOpenFlag;
        
        // 최근 들은 뮤비 공개여부
        public String recentMvOpenFlag;
        
        // 자주 들은 곡 공개여부
        public String manyListenSongOpenFlag;
        
        // 나의 자기소개 글.
        public String myPageDesc;
        
        // myCoverImg
        public String myCoverImg;
        
        // 커버 이미지
        public String coverImg;
        
        // 곡 목록
        public ArrayList<InformMyProfileSimpleRes.RESPONSE.SONGLIST> songlist = null;

        public static class SONGLIST extends SongInfoBase {
            private static final long serialVersionUID = 2992304201115242967L;
        }
    }
    
    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
