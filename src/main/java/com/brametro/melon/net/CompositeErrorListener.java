/*
 * Sends one Volley error to every non-null listener passed to the constructor, in argument order.
 * Null entries stay in the list and are skipped at delivery. With no listeners, onErrorResponse
 * does nothing.
 */
package com.brametro.melon.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * An error listener that hands each error to several listeners, in the order given.
 */
public class CompositeErrorListener implements Response.ErrorListener {
    private final ArrayList<Response.ErrorListener> mListeners = new ArrayList<Response.ErrorListener>();

    public CompositeErrorListener(Response.ErrorListener... listeners) {
        mListeners.addAll(Arrays.asList(listeners));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        for (Response.ErrorListener l : mListeners) {
            if (l != null) {
                l.onErrorResponse(error);
            }
        }
    }
}
