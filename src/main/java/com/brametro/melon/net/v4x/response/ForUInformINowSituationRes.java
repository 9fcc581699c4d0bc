package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;

/**
 * 상황별 DJ 수신설정 리스트
 * 시·공간 DJ 수신설정 리스트 응답 클래스
 */
public class ForUInformINowSituationRes extends ResponseV4Res {
    private static final long serialVersionUID = -1013750929623277021L;

    public Response response;

    public static class Response extends ResponseBase {
        private static final long serialVersionUID = -4196303086504438411L;

        public String situName; // 상황명
        public String situSeq; // 상황 ID
        public String situNameSub; // 상황부 제목
        public String sSpecName; // 선정곡 명
        public String sSpecNameSub; // 선정곡 부 제목
        public String sSpecSeq; // 선정곡 고유번호
        public String selfDjText; // DJ문구

        /**
         * Starts every field as "" so an unassigned field shows empty text instead of null; a
         * field is null only if null is assigned.
         */
        public Response() {
            situName = "";
            situNameSub = "";
            sSpecName = "";
            sSpecNameSub = "";
            situSeq = "";
            sSpecSeq = "";
            selfDjText = "";
        }
    }

}
