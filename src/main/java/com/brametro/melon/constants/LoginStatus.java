/*
 * Login state with an integer code; fromCode maps 1 and 2 to their states and any other value to
 * LoggedOut.
 */
package com.brametro.melon.constants;

public enum LoginStatus {

    LoggedOut(0),
    LoggedIn(1),
    LogInProgress(2);

    private int code;

    private LoginStatus(int code) {
        this.code = code;
    }

    public static LoginStatus fromCode(int code) {
        if (code == 1) {
            return LoggedIn;
        } else if (code == 2) {
            return LogInProgress;
        }
        return LoggedOut;
    }

    public int getCode() {
        return code;
    }
}
