package com.brametro.melon.drm;

/**
 * A DCF file and the outcome of its licence-period extension.
 */
public class DcfExtendResult {

    private final DcfFile dcfFile;
    private final DcfError error;

    public DcfExtendResult(DcfFile dcfFile, DcfError error) {
        this.dcfFile = dcfFile;
        this.error = error;
    }

    public DcfFile getDcfFile() {
        return dcfFile;
    }

    public DcfError getError() {
        return error;
    }
}
