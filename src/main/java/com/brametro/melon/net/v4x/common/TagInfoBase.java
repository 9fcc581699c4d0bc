/*
 * Serializable tag record of sequence, name and representative-tag flag; all three start as empty
 * strings, two set in the constructor, and toString delegates to ToStringUtil.
 */
package com.brametro.melon.net.v4x.common;

import java.io.Serializable;

/**
 * 태그 정보
 *
 */
public class TagInfoBase implements Serializable {
    private static final long serialVersionUID = 1469247999093619795L;
    public String tagSeq = "";      // tag 순번
    public String tagName;       // tag 이름
    public String repntTagYn;       // 대표태그여부

    public TagInfoBase() {
        this.tagName = "";
        this.repntTagYn = "";
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
