package com.brametro.melon.net.v4x.common;

/**
 * A content item of a list response (a song, album, video, ...), as a row view shows it.
 */
public interface MetaContentBaseInterface {
}
