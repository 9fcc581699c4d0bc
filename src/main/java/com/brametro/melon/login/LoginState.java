package com.brametro.melon.login;

/**
 * State of the session's login, kept by SessionAccount: whether a login request is on its way
 * (a second one is not sent meanwhile), who asked for it, and the server's message when the last
 * login was refused.
 */
public class LoginState {
    private boolean requesting;
    private String requestTag;
    private String lastError;

    public synchronized boolean isRequesting() {
        return requesting;
    }

    /** Marks a login as sent; false when one is already on its way. */
    public synchronized boolean begin(String tag) {
        if (requesting) {
            return false;
        }
        requesting = true;
        requestTag = tag;
        lastError = null;
        return true;
    }

    /** Marks the login as answered; message is the refusal, null on success. */
    public synchronized void end(String message) {
        requesting = false;
        lastError = message;
    }

    public synchronized String getRequestTag() {
        return requestTag;
    }

    public synchronized String getLastError() {
        return lastError;
    }
}
