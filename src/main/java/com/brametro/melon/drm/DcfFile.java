package com.brametro.melon.drm;

/**
 * A DCF (DRM content format) file with the licence header values read from it.
 */
public class DcfFile extends MelonFile {

    private static final long serialVersionUID = 1L;

    private final String ctype;
    private final String cid;
    private final String mcode;
    private final String lcode;
    private final long resultCode;

    public DcfFile(String path, String ctype, String cid, String mcode, String lcode, long resultCode) {
        super(path);
        this.ctype = ctype;
        this.cid = cid;
        this.mcode = mcode;
        this.lcode = lcode;
        this.resultCode = resultCode;
    }

    public boolean hasLcode(String lcode) {
        return lcode != null && lcode.equals(this.lcode);
    }

    public String getCtype() {
        return ctype;
    }

    public String getCid() {
        return cid;
    }

    public String getMcode() {
        return mcode;
    }

    public String getLcode() {
        return lcode;
    }

    /**
     * Result code of the DRM client for this file's header (0 when read without error).
     */
    public long getResultCode() {
        return resultCode;
    }
}
