package com.brametro.melon.net.v4x.common;

import java.io.Serializable;

/**
 * tv 프로그램 정보
 *
 */
public class TvProgramInfoBase implements Serializable {
    private static final long serialVersionUID = -2595102798155110882L;

    /**
     * There is no constructor here, unlike TvProgramBase, so all three fields start null.
     */
    public String progSeq;         // 프로그램 번호
    public String progName;        // 프로그램 명
    public String espdYn;          // 에피소드 유무
}
