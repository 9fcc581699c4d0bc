package com.brametro.melon.playback;

import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.sns.target.SnsTarget;

import java.io.Serializable;

/**
 * One item of a playlist: a local file or a server song, MV or lecture.
 */
public class Playable implements Serializable {
    private static final long serialVersionUID = 2916840573205498826L;

    private static final int KIND_SONG = 0;
    private static final int KIND_MV = 1;
    private static final int KIND_AZTALK_MV = 2;
    private static final int KIND_EDU = 3;

    private int kind = KIND_SONG;
    private boolean originMelon;
    private String data;
    private String contentId;
    private String menuid;
    private String mvid;
    private String songName;
    private String artistName;

    /**
     * Reads the current row of a media store cursor (data, title, artist) as a local song.
     */
    public static Playable fromCursor(Cursor cursor, Class<?> playableClass) {
        Playable p = new Playable();
        p.data = getString(cursor, MediaStore.MediaColumns.DATA);
        p.songName = getString(cursor, MediaStore.MediaColumns.TITLE);
        p.artistName = getString(cursor, MediaStore.Audio.AudioColumns.ARTIST);
        return p;
    }

    /**
     * A server song, as a list of the protocol gives it, played under the menu id.
     */
    public static Playable from(SongInfoBase song, String menuId) {
        Playable p = new Playable();
        p.originMelon = true;
        p.contentId = song.songId;
        p.songName = song.songName;
        p.artistName = song.artistName;
        p.menuid = menuId;
        return p;
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    public boolean isTypeOfMv() {
        return kind == KIND_MV;
    }

    public boolean isTypeOfAztalkMv() {
        return kind == KIND_AZTALK_MV;
    }

    public boolean isTypeOfEdu() {
        return kind == KIND_EDU;
    }

    /**
     * True for server content, false for local files.
     */
    public boolean isOriginMelon() {
        return originMelon;
    }

    /**
     * The file path or Uri the item plays from.
     */
    public String getData() {
        return data;
    }

    public String getContentId() {
        return contentId;
    }

    public String getMenuid() {
        return menuid;
    }

    public String getMvid() {
        return mvid;
    }

    /**
     * "song - artist", or the song name alone when the artist is unknown.
     */
    public String getShareTitle(SnsTarget target) {
        return TextUtils.isEmpty(artistName) ? songName : songName + " - " + artistName;
    }

    @Override
    public String toString() {
        return "Playable [data=" + data + ", contentId=" + contentId + ", songName=" + songName + ", artistName=" + artistName + "]";
    }
}
