package com.brametro.melon.drm;

import java.io.File;

/**
 * A local music file of the app (DCF files are one kind of it).
 */
public class MelonFile extends File {

    private static final long serialVersionUID = 1L;

    public MelonFile(String path) {
        super(path);
    }
}
