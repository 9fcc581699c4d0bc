package com.brametro.melon.utils;

import android.text.TextUtils;

import com.brametro.melon.utils.log.LogU;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * Reads the lyrics of a local file: a separate .lrc file beside it, or the lyrics the file's ID3v2
 * tag carries (USLT frame).
 */
public class MetaParser {
    private static final String TAG = "MetaParser";

    /** Tags larger than this are not read. */
    private static final int MAX_TAG_SIZE = 4 * 1024 * 1024;

    /**
     * The .lrc file that goes with the media file (same path, extension .lrc). It need not exist;
     * null for an empty path.
     */
    public static File getLyricFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        String base = dot > slash ? path.substring(0, dot) : path;
        return new File(base + ".lrc");
    }

    /**
     * The lyrics text of the file's ID3v2 USLT frame, or null when the file has none or cannot be
     * read.
     */
    public static String parseLyricCodeFromFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] header = new byte[10];
            if (readFully(in, header) < 10 || header[0] != 'I' || header[1] != 'D' || header[2] != '3') {
                return null;
            }
            int version = header[3];
            int tagSize = syncSafe(header, 6);
            if (tagSize <= 0 || tagSize > MAX_TAG_SIZE) {
                return null;
            }
            byte[] tag = new byte[tagSize];
            int read = readFully(in, tag);
            int pos = 0;
            while (pos + 10 <= read) {
                String id = new String(tag, pos, 4, "ISO-8859-1");
                int size = version >= 4 ? syncSafe(tag, pos + 4) : toInt(tag, pos + 4);
                if (id.charAt(0) == 0 || size <= 0 || pos + 10 + size > read) {
                    break;
                }
                if ("USLT".equals(id)) {
                    return decodeUslt(tag, pos + 10, size);
                }
                pos += 10 + size;
            }
        } catch (IOException e) {
            LogU.w(TAG, "parseLyricCodeFromFile() " + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    /**
     * The lyrics of a local file as plain lines: the .lrc file with its time stamps removed, else
     * the tag's lyrics; null when there are none.
     */
    public static String readLyrics(String path) {
        File lrc = getLyricFile(path);
        if (lrc != null && lrc.isFile()) {
            StringBuilder sb = new StringBuilder();
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(lrc), Charset.forName("UTF-8")));
                String line;
                while ((line = reader.readLine()) != null) {
                    String text = line.replaceAll("\\[[^\\]]*\\]", "").trim();
                    if (text.length() > 0 || sb.length() > 0) {
                        sb.append(text).append('\n');
                    }
                }
            } catch (IOException e) {
                LogU.w(TAG, "readLyrics() " + e.getMessage());
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            String text = sb.toString().trim();
            if (text.length() > 0) {
                return text;
            }
        }
        return parseLyricCodeFromFile(path);
    }

    private static String decodeUslt(byte[] tag, int start, int size) throws IOException {
        // encoding(1) language(3) descriptor(terminated) text
        int encoding = tag[start];
        int end = start + size;
        int pos = start + 4;
        boolean wide = encoding == 1 || encoding == 2;
        while (pos < end) {
            if (wide) {
                if (pos + 1 < end && tag[pos] == 0 && tag[pos + 1] == 0) {
                    pos += 2;
                    break;
                }
                pos += 2;
            } else {
                if (tag[pos] == 0) {
                    pos++;
                    break;
                }
                pos++;
            }
        }
        if (pos >= end) {
            return null;
        }
        String charset = encoding == 0 ? "ISO-8859-1" : encoding == 1 ? "UTF-16" : encoding == 2 ? "UTF-16BE" : "UTF-8";
        String text = new String(tag, pos, end - pos, charset).replace("\u0000", "").trim();
        return text.length() > 0 ? text : null;
    }

    private static int readFully(InputStream in, byte[] buf) throws IOException {
        int total = 0;
        while (total < buf.length) {
            int n = in.read(buf, total, buf.length - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }

    private static int syncSafe(byte[] b, int off) {
        return ((b[off] & 0x7f) << 21) | ((b[off + 1] & 0x7f) << 14) | ((b[off + 2] & 0x7f) << 7) | (b[off + 3] & 0x7f);
    }

    private static int toInt(byte[] b, int off) {
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }
}
