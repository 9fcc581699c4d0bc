package com.brametro.melon.net.v4x.response;

/**
 * The member's "recommended for me" channel: a station header with its songs, as a channel's
 * song list.
 */
public class RadioMyCustomChnlRes extends RadioSongListBaseRes {
    private static final long serialVersionUID = 3017736491021883417L;
}
