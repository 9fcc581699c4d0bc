package com.brametro.melon.mediaplus;

/**
 * Callbacks of a PianoforteClient, made on its sending thread.
 */
public interface PianoforteClientListener {

    void onSendBytes(byte[] pcm, int sequence);

    void onReceiveResponse(PianoforteClientResponse response);

    void onEndPlayback();
}
