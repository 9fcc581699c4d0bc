// Stand-in for the MarkAny ACR audio fingerprint SDK: its checked exception.
package com.markany.acr.mediaplus;

public class MediaPlusException extends Exception {

    private static final long serialVersionUID = 1L;
}
