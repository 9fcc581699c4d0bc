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

    /**
     * The song of a local file: the local media store's entry when lookup is set and it has one,
     * else one with the title, artist and album the file's tags give (readTags), or only the file.
     * Null for an empty path.
     */
    public static Song fromFile(String path, boolean readTags, boolean lookup) {
        if (path == null || path.length() == 0) {
            return null;
        }
        if (lookup) {
            Song found = findByPath(path, null, true);
            if (found != null) {
                return found;
            }
        }
        Song song = create(path, null, MATCH_STATE_NONE);
        if (readTags && song.file.isFile()) {
            android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                song.title = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_TITLE);
                song.songName = song.title;
                song.artistName = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_ARTIST);
                song.albumName = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_ALBUM);
            } catch (RuntimeException e) {
                // An unreadable file keeps only its path.
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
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
