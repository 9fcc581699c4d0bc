package com.brametro.melon.eventbus;

/**
 * Base of the streaming notices; each may carry a value, its message.
 */
public class EventStreaming {
    public final Object value;

    public EventStreaming(Object value) {
        this.value = value;
    }

    /** The notice's text to show; null when no value was given. */
    public String getMessage() {
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " {message=" + getMessage() + "}";
    }

    /** Streaming failed and the retries are over. */
    public static class StreamingRetryFailed extends EventStreaming {
        public StreamingRetryFailed(Object message) {
            super(message);
        }
    }

    /** The account streams on another device: this one must stop or take over. */
    public static class MultiStreamingControl extends EventStreaming {
        public MultiStreamingControl(Object message) {
            super(message);
        }
    }

    /** An adult song in drive mode while not logged in. */
    public static class DriveNoLoginAdultNotice extends EventStreaming {
        public DriveNoLoginAdultNotice(Object message) {
            super(message);
        }
    }

    /** Streaming needs a login. */
    public static class NoLoginNotice extends EventStreaming {
        public NoLoginNotice(Object message) {
            super(message);
        }
    }

    /** Streaming needs a product (listening right) the user does not have. */
    public static class NoProductNotice extends EventStreaming {
        public NoProductNotice(Object message) {
            super(message);
        }
    }

    /** The song is adult-only and the user may not play it. */
    public static class NoAdultPlay extends EventStreaming {
        public NoAdultPlay(Object message) {
            super(message);
        }
    }

    /** The account cannot stream on several devices (multi POC). */
    public static class NoPlayMultiPocNotice extends EventStreaming {
        public NoPlayMultiPocNotice(Object message) {
            super(message);
        }
    }

    /** The song asked for was stopped (its right was withdrawn). */
    public static class StopRequestedSong extends EventStreaming {
        public StopRequestedSong(Object message) {
            super(message);
        }
    }

    /** The player's error popup is to be closed. */
    public static class DismissPlayerErrorPopup extends EventStreaming {
        public DismissPlayerErrorPopup() {
            super(null);
        }
    }

    @Deprecated
    public static class AdultPwAuth extends EventStreaming {
        /**
         * Passes null to the EventStreaming constructor, so no value is supplied.
         */
        public AdultPwAuth() {
            super(null);
        }

    }

    @Deprecated
    public static class AdultPwWrong extends EventStreaming {
        /**
         * Calls the EventStreaming constructor with null; it takes no arguments itself.
         */
        public AdultPwWrong() {
            super(null);
        }

    }

    @Deprecated
    public static class SpListenNotice extends EventStreaming {

        /**
         * Like the other deprecated events, it hands null to EventStreaming.
         */
        public SpListenNotice() {
            super(null);
        }

    }
}
