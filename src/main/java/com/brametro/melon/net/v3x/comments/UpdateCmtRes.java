/*
 * Models a response whose result groups three parts: a CMTINFO object with sequence numbers, text
 * fields and blindflag; a MEMBERINFO object with member strings, msgcode and turnoverflag; and an
 * atachlist of ATACHLIST entries. All three start null, so each must be checked separately. Every
 * nested type implements Serializable with its own serialVersionUID and prints itself through
 * ToStringUtil.toStringFields.
 */
package com.brametro.melon.net.v3x.comments;

import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 덧글수정하기
 */
public class UpdateCmtRes extends CmtBaseRes {
    private static final long serialVersionUID = -1904856721861276288L;
    
    public static class result implements Serializable {
        private static final long serialVersionUID = 6524341333057070161L;
        
        public static class CMTINFO implements Serializable {
            private static final long serialVersionUID = 3515191070605561917L;

            public int cmtseq = -1; 	// 덧글일련번호 	int(11)
            public int parntcmtseq = -1; 	// 부모덧글일련번호 	int(11)
            public int rplycmtseq = -1; 	// 답글일련번호 	int(11)
            public String cmtcont = ""; 	// 덧글내용 	text
            public String reprtcont = ""; 	// 신고내용 	varchar(500)
            /**
             * Kept as a Java boolean even though the noted column type is char(1); false is the
             * default when unset.
             */
            public boolean blindflag = false; 	// 블라인드플래그 	char(1)
            public String dsplyregdate = ""; 	// 표시등록일시 	char(10)
            public String dsplyupdtdate = ""; 	// 표시수정일시 	char(10)
            
            @Override 
            public String toString() { 
                return ToStringUtil.toStringFields(this); 
            }
            
        } // End of CMTINFO
        
        public static class MEMBERINFO implements Serializable {
            private static final long serialVersionUID = 7884721407698542857L;

            public String memberkey = ""; 	// 회원키 	char(32)
            public String memberid = ""; 	// 회원아이디 	varchar(50)
            public String membernickname = ""; 	// 회원닉네임 	varchar(50)
            /**
             * Defaults to -1 like the other ints here, so an unset code stays distinguishable from
             * 0.
             */
            public int msgcode = -1; 	// 메시지코드 	int(11)
            public boolean turnoverflag = false; 	// 양도플래그 	char(1)
            public String ageauthkey = ""; 	// 연령대인증키 	varchar(32)
            public String agecode = ""; 	// 연령대코드 	char(1)
            public String authmethodcode = ""; 	// 인증방법코드 	char(1)
            public String videoauthstatuscode = ""; 	// 동영상인증상태코드 	char(1)
            public String videoauthdate = ""; 	// 동영상인증일시 	char(20)
            
            @Override 
            public String toString() { 
                return ToStringUtil.toStringFields(this); 
            }
            
        } // End of MEMBERINFO

        /**
         * Declares no fields, so entries in atachlist hold no member data of their own.
         */
        public static class ATACHLIST implements Serializable {
            private static final long serialVersionUID = 9083855123548400275L;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }
        
        public CMTINFO cmtinfo = null;
        public MEMBERINFO memberinfo = null;
        /**
         * Null by default rather than an empty list, so iterate only after a null check.
         */
        public ArrayList<ATACHLIST> atachlist = null;
        
        @Override 
        public String toString() { 
            return ToStringUtil.toStringFields(this); 
        }
        
    } // End of result

    /**
     * Null until assigned; the nested cmtinfo, memberinfo and atachlist each need their own null
     * check after this one.
     */
    public result result = null;
    
    @Override 
    public String toString() { 
        return ToStringUtil.toStringFields(this); 
    }

} // End of UpdateCmtRes
