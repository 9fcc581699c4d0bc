package com.brametro.melon.types;

import com.brametro.melon.mediastore.LocalMediaStore;

import java.io.File;
import java.io.Serializable;

/**
 * A local music file as the local media store knows it, with the service song it was matched to.
 */
public class Song implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Not yet checked with the service. */
    public static final int MATCH_STATE_NONE = 0;
    /** The service knows no song for the file. */
    public static final int MATCH_STATE_NOT_MATCHED = 1;
    /** Matched to a service song. */
    public static final int MATCH_STATE_MELON_MATCHED = 2;
    /** The sound fingerprint (DNA) search found no song. */
    public static final int MATCH_STATE_DNA_MISMATCHED = 3;

    public File file;
    public String songId;
    public String contentId;
    public String title;
    public String songName;
    public String artistName;
    public String albumName;
    public int playTime;
    public int matchState = MATCH_STATE_NONE;

    private static Song create(String file, String songId, int matchState) {
        Song song = new Song();
        song.file = new File(file);
        song.songId = songId;
        song.matchState = matchState;
        return song;
    }

    public static Song createMelonMatched(String file, String songId) {
        return create(file, songId, MATCH_STATE_MELON_MATCHED);
    }

    public static Song createNotMatched(String file, String songId) {
        return create(file, songId, MATCH_STATE_NOT_MATCHED);
    }

    public static Song createDnaMismatched(String file, String songId) {
        return create(file, songId, MATCH_STATE_DNA_MISMATCHED);
    }

    /**
     * The local media store's song for the path, or null when there is none, when its match state
     * is not one of matchStates (null: any state), or when lookup is false.
     */
    public static Song findByPath(String path, int[] matchStates, boolean lookup) {
        if (!lookup) {
            return null;
        }
        Song song = LocalMediaStore.Songs.findByPath(path);
        if (song == null || matchStates == null) {
            return song;
        }
        for (int state : matchStates) {
            if (song.matchState == state) {
                return song;
            }
        }
        return null;
    }

    /**
     * The service has given its verdict on the file.
     */
    public boolean isVerified() {
        return matchState != MATCH_STATE_NONE;
    }

    public String getSongId() {
        return songId;
    }

    public String getSongName() {
        return title;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public int getPlayTime() {
        return playTime;
    }
}
