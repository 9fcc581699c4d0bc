// Stand-in for the MarkAny ACR audio fingerprint SDK (a native engine): it extracts no fingerprint ("DNA").
package com.markany.acr.mediaplus;

import java.io.File;

public class MediaPlusManager {

    public MediaPlusManager(String packageName) throws MediaPlusException {
    }

    public void setPropertiesForPCMBuffer(AudioPCMInfo info, boolean buffered) throws MediaPlusException {
    }

    /**
     * Returns the size of the extracted fingerprint; 0, as no engine is present.
     */
    public int extractDNAFromFile(File file) throws MediaPlusException {
        return 0;
    }

    public byte[] getDNA() {
        return null;
    }

    public void unInitialize() throws MediaPlusException {
    }
}
