package com.brametro.melon.mediaplus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The song-recognition server's JSON answer to one PCM chunk.
 */
public class PianoforteClientResponse {

    private final String body;

    public PianoforteClientResponse(String body) {
        this.body = body;
    }

    /**
     * The recognised artist, or null while the server has recognised nothing.
     */
    public String getArtist() {
        try {
            JSONObject json = new JSONObject(body);
            return json.isNull("artist") ? null : json.getString("artist");
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return body;
    }
}
