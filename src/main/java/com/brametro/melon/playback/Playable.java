package com.brametro.melon.playback;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.brametro.melon.constants.CType;
import com.brametro.melon.net.v4x.common.AlbumInfoBase;
import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.net.v4x.common.MvInfoBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.sns.model.Sharable;
import com.brametro.melon.sns.target.SnsTarget;
import com.brametro.melon.types.Song;
import com.brametro.melon.types.StringIds;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * One item of a playlist: a local file or a server song, MV or lecture.
 */
public class Playable implements Serializable, Sharable {
    private static final long serialVersionUID = 2916840573205498826L;

    private static final int KIND_SONG = 0;
    private static final int KIND_MV = 1;
    private static final int KIND_AZTALK_MV = 2;
    private static final int KIND_EDU = 3;
    private static final int KIND_VOICE = 4;

    private int kind = KIND_SONG;
    private boolean originMelon;
    private String data;
    private String contentId;
    private String menuid;
    private String mvid;
    private String mvname;
    private String songName;
    private String artistName;
    private String artistId;
    private String albumName;
    private String albumId;
    private String albumImg;
    private String albumSmallImg;
    private CType ctype = CType.SONG;
    private long duration;
    private boolean hasMv;
    private boolean adult;
    private boolean service = true;
    private boolean onAir;
    private boolean download;
    private boolean bookFile;
    private int downloadOrigin;
    private String postImg;
    private String postEditImg;
    private boolean isArtistUser;
    private boolean liked;

    /**
     * Reads the current row of a media store cursor (data, title, artist) as a local song.
     */
    public static Playable fromCursor(Cursor cursor, Class<?> playableClass) {
        Playable p = new Playable();
        p.data = getString(cursor, MediaStore.MediaColumns.DATA);
        p.songName = getString(cursor, MediaStore.MediaColumns.TITLE);
        p.artistName = getString(cursor, MediaStore.Audio.AudioColumns.ARTIST);
        p.albumName = getString(cursor, MediaStore.Audio.AudioColumns.ALBUM);
        p.duration = getLong(cursor, MediaStore.Audio.AudioColumns.DURATION);
        p.ctype = CType.LOCAL;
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
        p.albumId = song.albumId;
        p.menuid = menuId;
        return p;
    }

    /**
     * A server album, as a list of the protocol gives it (its id, title and artists), for the
     * album's menu and its play.
     */
    public static Playable from(AlbumInfoBase album, String menuId) {
        Playable p = new Playable();
        p.originMelon = true;
        p.albumId = album.albumId;
        p.albumName = album.title;
        p.artistId = album.artistId;
        p.menuid = menuId;
        return p;
    }

    /**
     * A server music video, as a list of the protocol gives it (its title in songName), played
     * under the menu id: it goes to the video list.
     */
    public static Playable from(MvInfoBase mv, String menuId) {
        Playable p = from((SongInfoBase) mv, menuId);
        p.kind = KIND_MV;
        p.mvid = mv.mvId;
        p.mvname = mv.songName;
        p.albumImg = mv.mvImg;
        p.adult = "19".equals(mv.adultGrade);
        return p;
    }

    /**
     * An Aztalk video from the video CDN's answer (Wecandeo), streamed from its video address; null
     * without one.
     */
    public static Playable fromWecandeo(com.brametro.melon.custom.Wecandeo wecandeo, String videoCdnApiKey) {
        if (wecandeo == null || wecandeo.videoDetail == null || wecandeo.videoDetail.videoUrl == null) {
            return null;
        }
        Playable p = new Playable();
        p.kind = KIND_AZTALK_MV;
        p.data = wecandeo.videoDetail.videoUrl;
        p.contentId = videoCdnApiKey;
        p.songName = wecandeo.videoDetail.title;
        p.mvname = wecandeo.videoDetail.title;
        p.albumImg = wecandeo.videoDetail.thumbnailUrl;
        return p;
    }

    /**
     * Every row of a media store audio cursor, from its first row on, as local songs.
     */
    public static ArrayList<Playable> getListFromLocalCursor(Context context, Cursor cursor) {
        ArrayList<Playable> list = new ArrayList<Playable>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                list.add(fromCursor(cursor, Playable.class));
            } while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * The current row of a media store video cursor as a local video.
     */
    public static Playable fromLocalVideoCursor(Cursor cursor) {
        Playable p = fromCursor(cursor, Playable.class);
        p.kind = KIND_MV;
        p.mvname = p.songName;
        return p;
    }

    /**
     * A local file that is not in the media store: its name stands for the title.
     */
    public static Playable fromLocalFilePath(String filePath) {
        Playable p = new Playable();
        p.data = filePath;
        p.songName = new File(filePath).getName();
        p.ctype = CType.LOCAL;
        return p;
    }

    /**
     * A copy of the item (the caller may change it without touching the playlist's).
     */
    public static Playable copyValueOf(Playable playable) {
        if (playable == null) {
            return null;
        }
        Playable p = new Playable();
        p.kind = playable.kind;
        p.originMelon = playable.originMelon;
        p.data = playable.data;
        p.contentId = playable.contentId;
        p.menuid = playable.menuid;
        p.mvid = playable.mvid;
        p.mvname = playable.mvname;
        p.songName = playable.songName;
        p.artistName = playable.artistName;
        p.artistId = playable.artistId;
        p.albumName = playable.albumName;
        p.albumId = playable.albumId;
        p.albumImg = playable.albumImg;
        p.albumSmallImg = playable.albumSmallImg;
        p.ctype = playable.ctype;
        p.duration = playable.duration;
        p.hasMv = playable.hasMv;
        p.adult = playable.adult;
        p.service = playable.service;
        p.onAir = playable.onAir;
        p.download = playable.download;
        p.bookFile = playable.bookFile;
        p.downloadOrigin = playable.downloadOrigin;
        p.postImg = playable.postImg;
        p.postEditImg = playable.postEditImg;
        p.isArtistUser = playable.isArtistUser;
        p.liked = playable.liked;
        return p;
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    private static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getLong(index);
    }

    /**
     * Takes the song's server meta (id, names) found for this item's file.
     */
    public void updateFrom(Song song) {
        if (song == null) {
            return;
        }
        if (!TextUtils.isEmpty(song.songId)) {
            contentId = song.songId;
        }
        if (!TextUtils.isEmpty(song.getSongName())) {
            songName = song.getSongName();
        }
        if (!TextUtils.isEmpty(song.artistName)) {
            artistName = song.artistName;
        }
        if (!TextUtils.isEmpty(song.albumName)) {
            albumName = song.albumName;
        }
        if (song.playTime > 0) {
            duration = song.playTime * 1000L;
        }
    }

    /**
     * The item as a song of the local store (file, id, names).
     */
    public Song toSong() {
        Song song = new Song();
        song.file = TextUtils.isEmpty(data) ? null : new File(data);
        song.songId = contentId;
        song.contentId = contentId;
        song.title = songName;
        song.songName = songName;
        song.artistName = artistName;
        song.albumName = albumName;
        song.playTime = (int) (duration / 1000);
        return song;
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

    public boolean isTypeOfVoice() {
        return kind == KIND_VOICE;
    }

    public boolean isTypeOfSong() {
        return kind == KIND_SONG;
    }

    /** A song (not an MV, lecture or voice). */
    public boolean isSong() {
        return isTypeOfSong();
    }

    /**
     * True for server content, false for local files.
     */
    public boolean isOriginMelon() {
        return originMelon;
    }

    public boolean isOriginLocal() {
        return !originMelon;
    }

    /** A song of the service: it has a song id on the server. */
    public boolean isMelonSong() {
        return isTypeOfSong() && hasSongId();
    }

    public boolean hasSongId() {
        return StringIds.isValid(contentId);
    }

    /** The item plays from a file on the device. */
    public boolean hasLocalFile() {
        return !TextUtils.isEmpty(data) && !data.contains("://") && new File(data).isFile();
    }

    public boolean hasMv() {
        return hasMv || StringIds.isValid(mvid);
    }

    public void setHasMv(boolean hasMv) {
        this.hasMv = hasMv;
    }

    public boolean isAdult() {
        return adult;
    }

    /** The service offers the item (it may be played and acted on). */
    public boolean isService() {
        return service;
    }

    /** A live (on air) video. */
    public boolean isOnAir() {
        return onAir;
    }

    /** A bought download (a DCF file or one still to fetch). */
    public boolean isDownload() {
        return download;
    }

    /** A lecture that comes with a book file. */
    public boolean isBookFile() {
        return bookFile;
    }

    public void setDownloadOrigin(int downloadOrigin) {
        this.downloadOrigin = downloadOrigin;
    }

    public int getDownloadOrigin() {
        return downloadOrigin;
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

    public String getSongId() {
        return contentId;
    }

    public String getSongidString() {
        return contentId;
    }

    public String getMenuid() {
        return menuid;
    }

    public String getMvid() {
        return mvid;
    }

    public String getMvname() {
        return mvname;
    }

    public String getSongName() {
        return songName;
    }

    public String getArtistNames() {
        return artistName;
    }

    public String getArtist() {
        return artistName;
    }

    /** The first artist's id. */
    public String getArtistid() {
        StringIds ids = StringIds.parse(artistId);
        return ids.matches(StringIds.COMMON) ? artistId.split(",")[0].trim() : artistId;
    }

    /** All artist ids, comma-separated. */
    public String getArtistIds() {
        return artistId;
    }

    public String getAlbumid() {
        return albumId;
    }

    public String getAlbum() {
        return albumName;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public String getAlbumSmallImg() {
        return TextUtils.isEmpty(albumSmallImg) ? albumImg : albumSmallImg;
    }

    public CType getCtype() {
        return ctype;
    }

    /** The content type on the server: MV for videos, else song. */
    public ContsTypeCode getContsTypeCode() {
        return isTypeOfMv() || isTypeOfAztalkMv() ? ContsTypeCode.MV : ContsTypeCode.SONG;
    }

    /** The length in milliseconds as the meta tells it; 0 when unknown. */
    public long getDuration() {
        return duration;
    }

    public String getPostImg() {
        return postImg;
    }

    public void setPostImg(String postImg) {
        this.postImg = postImg;
    }

    public String getPostEditImg() {
        return postEditImg;
    }

    public void setPostEditImg(String postEditImg) {
        this.postEditImg = postEditImg;
    }

    /** Whether the user likes the song, as the server told it last. */
    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setIsArtistUser(boolean isArtistUser) {
        this.isArtistUser = isArtistUser;
    }

    /**
     * "song - artist", or the song name alone when the artist is unknown.
     */
    public String getShareTitle(SnsTarget target) {
        return TextUtils.isEmpty(artistName) ? songName : songName + " - " + artistName;
    }

    /** A one-line form for logs: kind, id and title. */
    public String toShortString() {
        return "Playable{kind=" + kind + ", id=" + (isTypeOfMv() ? mvid : contentId) + ", " + songName + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<Playable> CREATOR = new Parcelable.Creator<Playable>() {
        @Override
        public Playable createFromParcel(Parcel in) {
            return (Playable) in.readSerializable();
        }

        @Override
        public Playable[] newArray(int size) {
            return new Playable[size];
        }
    };

    @Override
    public String toString() {
        return "Playable [data=" + data + ", contentId=" + contentId + ", songName=" + songName + ", artistName=" + artistName + "]";
    }
}
