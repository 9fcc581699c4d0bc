package com.brametro.melon.net.v3x.comments;

import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * 댓글 이미지 등록 모델 클래스
 *
 *
 */
public class HsUploadJsonRes extends CmtBaseRes {
    private static final long serialVersionUID = 7365368558920828480L;

    public int code = 0; // 넘어온 코드에 따라서 결과가 틀려진다.

    public String msg = ""; // 에러 발생시 메시지

    public String file = ""; //업로드 된 이미지 (확장자 포함) 파일명

    public String uploadtime = ""; //업로드 시간 (yyyyMMddHHmmss로 return)

    public String getFileUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append("http://cmtimg.service.example").append("/").append(file);
        return sb.toString();
    }


    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

}
