package com.brametro.melon.eventbus;

/**
 * Base of the streaming notices; each may carry a value.
 */
public class EventStreaming {
    public final Object value;

    public EventStreaming(Object value) {
        this.value = value;
    }
}
