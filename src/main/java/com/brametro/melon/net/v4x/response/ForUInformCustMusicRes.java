package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;

import java.util.ArrayList;

/**
 * 나와 음악취향 채우기 조회
 * ForU Now 나의 음악취향 채우기 곡 조회
 * 
 */
public class ForUInformCustMusicRes extends ResponseV4Res {
    private static final long serialVersionUID = -1013750929623277021L;

    public Response response;

    public static class Response extends ResponseBase {
        private static final long serialVersionUID = -4196303086504438411L;
        public String memberNickname; // 로그인 유저 닉네임
        /**
         * seedNumber is text with no default; handle null and parse it before comparing with the
         * minimum of five in the field note.
         */
        public String seedNumber; // 씨앗 갯수 5개이상 설정 필요
        public String fmltSetStatus; // 셋트생성 여부		1 : BRONZE : ALREADY 2 : SILVER : PROGRESS 3 : GOLD : ALREADY 4 : DIAMOND : ALREADY
        public ArrayList<SONGLIST> songList = null;

        public static class SONGLIST extends SongInfoBase {
            private static final long serialVersionUID = 2023529216782823642L;
        }

    }

}
