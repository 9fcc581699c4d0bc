package com.brametro.melon.net.v4x.common;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * TV 프로그램 정보
 *
 */
public class TvProgramBase implements Serializable {
    private static final long serialVersionUID = 8548793290527938608L;
    public String progSeq = "";               // tv 프로그램 번호
    public String progName;       // tv 프로그램 명
    public String progSimplDesc;  // 한줄 소개
    public String progThumbImageUrl;              // tv 프로그램 섬네일 이미지
    public String espdYn;                 // 하이라이트(연관영상) 보유 여부
    public ArrayList<TvProgramBase.MVLIST> mvList;   // 하이라이트(연관영상) 리스트

    public static class MVLIST extends MvInfoBase {
        private static final long serialVersionUID = -4304231304626113588L;

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }

    /**
     * All String fields start empty, progSeq by its initializer. Only mvList starts null, so check
     * it before iterating.
     */
    public TvProgramBase() {
        this.progName = "";
        this.progSimplDesc = "";
        this.progThumbImageUrl = "";
        this.espdYn = "";
        this.mvList = null;
    }
}
