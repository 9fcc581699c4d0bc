package com.brametro.melon.eventbus;

/**
 * A login was refused; message is the server's, shown to the user. The nested classes tell which
 * field was wrong, so the login screen clears it.
 */
public class EventLoginErrorDialog {
    public final String message;

    public EventLoginErrorDialog(String message) {
        this.message = message;
    }

    /** The id is unknown. */
    public static class IdError extends EventLoginErrorDialog {
        public IdError(String message) {
            super(message);
        }
    }

    /** The password is wrong. */
    public static class PwdError extends EventLoginErrorDialog {
        public PwdError(String message) {
            super(message);
        }
    }

    /** The password was wrong too many times. */
    public static class PwdErrorExceed extends EventLoginErrorDialog {
        public PwdErrorExceed(String message) {
            super(message);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{message=" + message + "}";
    }
}
