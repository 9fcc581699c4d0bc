package com.brametro.melon.net.v3x.comments;

import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 단일덧글목록
 */
public class ListSimpleCmtRes extends CmtBaseRes {
    private static final long serialVersionUID = -5603997275077242554L;
    
    public static class result implements Serializable {
        private static final long serialVersionUID = -3894371933169926022L;
        
        public static class CONTSSIMPLECMTLIST implements Serializable {
            private static final long serialVersionUID = -4759505742852264558L;

            /**
             * Nested inside CONTSSIMPLECMTLIST, so from outside it is named
             * result.CONTSSIMPLECMTLIST.SIMPLECMTLIST.
             */
            public static class SIMPLECMTLIST implements Serializable {
                private static final long serialVersionUID = -6533412155793346213L;

                /**
                 * cmt.simplecmtlist 공통 Response 에 없는 항목
                 */
                public boolean recmflag = false; // (Boolean) 고객회원 좋아요 여부(사용 지양)
                public boolean melondjflag = false; // (Boolean) 멜론 DJ 여부(사용 지양)

                public String cmtcont = ""; // (String) 덧글내용
                /**
                 * Stays -1 until set, so check before using it to identify a comment.
                 */
                public int cmtseq = -1; // (int) 덧글일련번호
                /**
                 * This one is date-only while dsplyupdtdate also carries the time. Both are
                 * display strings that are never parsed here.
                 */
                public String dsplyregdate = ""; // (string) 표시용등록일시(YYYY.MM.DD)
                public String dsplyupdtdate = ""; // (string) 표시용수정일시(YYYY.MM.DD HH:MI)
                public String memberkey = ""; // (string) 회원키
                public String membernickname = ""; // (string) 회원닉네임
                public boolean textatachflag = false; // (Boolean) 본문텍스트첨부여부(사용 안함)
                public boolean musicatachflag = false; // (Boolean) 본문음악첨부여부(사용 안함)
                public boolean vdoatachflag = false; // (Boolean) 본문비디오첨부여부(사용 안함)
                public boolean imageatachflag = false; // (Boolean) 본문이미지첨부여부(사용 안함)
                public boolean linkatachflag = false; // (Boolean) 본문링크첨부여부(사용 안함)
                
                @Override 
                public String toString() { 
                    return ToStringUtil.toStringFields(this); 
                }

            } // End of SIMPLECMTLIST

            public int chnlseq = -1; 	// 채널일련번호 	int(11)
            public String contsrefvalue = ""; 	// 컨텐츠참조값 	varchar(255)
            public ArrayList<SIMPLECMTLIST> simplecmtlist = null;
            
        } // End of CONTSSIMPLECMTLIST
        
        /**
         * There are two levels of lists: each entry groups one content's comments in
         * simplecmtlist. Either level may be null.
         */
        public ArrayList<CONTSSIMPLECMTLIST> contssimplecmtlist = null;
        
        @Override 
       	public String toString() { 
       		return ToStringUtil.toStringFields(this); 
       	}

    } // End of result
    
    public result result = null;
    
    @Override 
    public String toString() { 
        return ToStringUtil.toStringFields(this); 
    }

} // End of ListSimpleCmtRes
