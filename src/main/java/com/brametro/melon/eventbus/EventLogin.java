package com.brametro.melon.eventbus;

import com.brametro.melon.constants.LoginStatus;

/**
 * Login events; the nested class tells which account changed.
 */
public class EventLogin {

    /** The linked Facebook account changed: linked when {@link #linked}. */
    public static class Facebook extends EventLogin {
        public boolean linked;

        public Facebook(boolean linked) {
            this.linked = linked;
        }

        @Override
        public String toString() {
            return "EventLogin.Facebook{linked=" + linked + "}";
        }
    }

    /** The app's own account changed to {@link #status}. */
    public static class MelOn extends EventLogin {
        public LoginStatus status;

        public MelOn(LoginStatus status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "EventLogin.MelOn{status=" + status + "}";
        }
    }
}
