/*
 * Streams recorded audio to a recognition server: send queues each PCM chunk on one background
 * thread, which POSTs it with its sequence number as a header and hands any non-empty reply to the
 * listener. stop sets a shared volatile flag that send and the worker both check, shuts the
 * executor down and tells the listener playback ended, after which no chunks are queued or
 * answered.
 */
package com.brametro.melon.mediaplus;

import com.brametro.melon.utils.log.LogU;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends recorded PCM chunks in order to the song-recognition server, one HTTP POST per chunk.
 */
public class PianoforteClient {

    private static final String TAG = "PianoforteClient";

    private final String host;
    private final String path;
    private final int port;
    /**
     * One thread posts chunks one at a time, in the order send was called.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile PianoforteClientListener listener;
    private volatile boolean stopped;

    public PianoforteClient(String host, String path, int port) {
        this.host = host;
        this.path = path;
        this.port = port;
    }

    public void setListener(PianoforteClientListener listener) {
        this.listener = listener;
    }

    public void send(final byte[] pcm, final int sequence) {
        if (stopped) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                post(pcm, sequence);
            }
        });
    }

    /**
     * A repeat call returns at once; shutdownNow drops queued chunks and interrupts the one in
     * flight, and onEndPlayback runs on the caller's thread, not the sending thread.
     */
    public void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        executor.shutdownNow();
        PianoforteClientListener l = listener;
        if (l != null) {
            l.onEndPlayback();
        }
    }

    private void post(byte[] pcm, int sequence) {
        if (stopped) {
            return;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL("http", host, port, path).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setRequestProperty("X-Sequence", String.valueOf(sequence));
            OutputStream out = conn.getOutputStream();
            out.write(pcm);
            out.close();

            // The listener is read into a local each time, since setListener may change it from
            // another thread between the check and the call.
            PianoforteClientListener l = listener;
            if (l != null) {
                l.onSendBytes(pcm, sequence);
            }

            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
            in.close();

            l = listener;
            // A reply that arrives after stop, or an empty body, is dropped.
            if (!stopped && l != null && body.size() > 0) {
                l.onReceiveResponse(new PianoforteClientResponse(body.toString("UTF-8")));
            }
        } catch (Exception e) {
            // Any failure is only logged; the chunk is not retried and later chunks are still
            // sent.
            LogU.e(TAG, "post - sequence:" + sequence + ", error:" + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
