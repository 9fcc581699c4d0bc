package com.brametro.melon.net;

/**
 * The answer of a task that asks a service outside the app's server (e.g. Facebook): errorMessage
 * is set when it failed.
 */
public class MelonBaseResponse {
    public String errorMessage;
}
