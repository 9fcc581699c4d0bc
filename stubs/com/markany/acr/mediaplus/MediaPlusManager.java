// Stand-in for the MarkAny ACR audio fingerprint SDK (a native engine): its "DNA" of a file is a
// small digest of the file's bytes, so the same recording gives the same fingerprint.
package com.markany.acr.mediaplus;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MediaPlusManager {

    private byte[] dna;

    public MediaPlusManager(String packageName) throws MediaPlusException {
    }

    public void setPropertiesForPCMBuffer(AudioPCMInfo info, boolean buffered) throws MediaPlusException {
    }

    /**
     * Returns the size of the extracted fingerprint, 0 for an empty file.
     */
    public int extractDNAFromFile(File file) throws MediaPlusException {
        dna = null;
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            if (bytes.length == 0) {
                return 0;
            }
            dna = MessageDigest.getInstance("SHA-1").digest(bytes);
            return dna.length;
        } catch (IOException | NoSuchAlgorithmException e) {
            throw new MediaPlusException();
        }
    }

    public byte[] getDNA() {
        return dna;
    }

    public void unInitialize() throws MediaPlusException {
    }
}
