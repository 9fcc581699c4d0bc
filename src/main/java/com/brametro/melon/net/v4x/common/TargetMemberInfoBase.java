package com.brametro.melon.net.v4x.common;

import java.io.Serializable;

/**
 * 대상 회원 정보
 *
 */
public class TargetMemberInfoBase implements Serializable {
    private static final long serialVersionUID = 1356756072886625519L;
    public String targetmemberkey = "";       // 멤버고유값
    public String targetmemberstatus;    // 멤버 계정 상태
    public String targetnickname = "";           // 멤버 닉네임
    public String targetbanyn;           // 멤버 제재 여부
    public String targetpageimg = "";       // 멤버 페이지 이미지
    public boolean isDj;
    public boolean isPowerDj;
    public boolean isEssential;
    public boolean isLabel;

    /**
     * All String fields start empty, some by initializer and some here. The four boolean flags
     * start false.
     */
    public TargetMemberInfoBase() {
        this.targetmemberstatus = "";
        this.targetbanyn = "";
    }
}
