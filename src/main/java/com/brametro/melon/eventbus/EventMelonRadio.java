package com.brametro.melon.eventbus;

/**
 * Melon radio events.
 */
public class EventMelonRadio {

    /** The member's own channel changed (made, deleted or edited). */
    public static class EventMyChannel extends EventMelonRadio {
    }
}
