package com.brametro.melon.constants;

import android.net.Uri;

import com.brametro.melon.MelonAppBase;

public class MelonContentUris {

    /**
     * Read a single time during class initialization, before baseUri, since static fields
     * initialize in textual order; every Uri below embeds the value returned at that moment, and a
     * later change is never reflected.
     */
    private static final String appPackageName = MelonAppBase.getAppPackageName();

    /**
     * The package name becomes the authority of every Uri in this class, so two builds with
     * different package names produce non-matching Uris.
     */
    public static final Uri baseUri = Uri.parse("content://" + appPackageName);
    /**
     * Uri.withAppendedPath encodes the segment and returns a new Uri, leaving baseUri untouched;
     * albums therefore has the single path segment "albums".
     */
    public static final Uri albums = Uri.withAppendedPath(baseUri, "albums");
    public static final Uri artists = Uri.withAppendedPath(baseUri, "artists");
    /**
     * Nested one level under artists, so its path is "artists/header" rather than a root-level
     * segment.
     */
    public static final Uri ARTISTINFO_HEADER = Uri.withAppendedPath(artists, "header");
    public static final Uri songs = Uri.withAppendedPath(baseUri, "songs");
    public static final Uri videos = Uri.withAppendedPath(baseUri, "videos");
    public static final Uri photos = Uri.withAppendedPath(baseUri, "photos");
    public static final Uri news = Uri.withAppendedPath(baseUri, "news");
    public static final Uri melonTv = Uri.withAppendedPath(baseUri, "melontv");
    public static final Uri starPost = Uri.withAppendedPath(baseUri, "starpost");
    public static final Uri melonDj = Uri.withAppendedPath(baseUri, "melondj");
    public static final Uri comments = Uri.withAppendedPath(baseUri, "comments");
    public static final Uri azTalk = Uri.withAppendedPath(baseUri, "aztalk");
    public static final Uri searchAndAdd = Uri.withAppendedPath(baseUri, "searchandadd");
    public static final Uri like = Uri.withAppendedPath(baseUri, "like");
    public static final Uri theme = Uri.withAppendedPath(baseUri, "theme");
    public static final Uri story = Uri.withAppendedPath(baseUri, "story");
    public static final Uri booklet = Uri.withAppendedPath(baseUri, "booklet");

    /**
     * Start of a two-level subtree: each mainMenu child has the path "mainmenu/<segment>".
     */
    public static final Uri mainMenu = Uri.withAppendedPath(baseUri, "mainmenu");
    public static final Uri mainMenuUserProfile = Uri.withAppendedPath(mainMenu, "userprofile");
    public static final Uri mainMenuNewNotice = Uri.withAppendedPath(mainMenu, "newnotice");

    /**
     * The "main" subtree is separate from the root-level groups below; for example mainMyMusic is
     * "main/mymusic" and does not equal myMusic, which is root-level "mymusic".
     */
    public static final Uri main = Uri.withAppendedPath(baseUri, "main");
    /**
     * The forU children sit three levels deep, for example forURemind has the path
     * "main/foru/remind".
     */
    public static final Uri mainForU = Uri.withAppendedPath(main, "foru");
    public static final Uri forURemind = Uri.withAppendedPath(mainForU, "remind");
    public static final Uri forURecommend = Uri.withAppendedPath(mainForU, "recommend");
    public static final Uri forUNow = Uri.withAppendedPath(mainForU, "now");
    public static final Uri forUDna = Uri.withAppendedPath(mainForU, "dna");
    public static final Uri forUSituation = Uri.withAppendedPath(mainForU, "situation");
    /**
     * Uri path matching is case-sensitive, so code matching this constant must use the mixed-case
     * segment "situationHistory" exactly.
     */
    public static final Uri forUSituationHistory = Uri.withAppendedPath(mainForU, "situationHistory");
    public static final Uri forUBanner = Uri.withAppendedPath(mainForU, "banner");
    public static final Uri forUSelfRecommend = Uri.withAppendedPath(mainForU, "selfrecommend");
    public static final Uri forUSelfRecommendSongList = Uri.withAppendedPath(mainForU, "selfrecommendsonglist");
    public static final Uri forURecommendContentList = Uri.withAppendedPath(mainForU, "recommendcontentlist");
    public static final Uri forUSelfDj = Uri.withAppendedPath(mainForU, "selfdj");
    /**
     * This segment uses an underscore while its siblings have no separator; matching must compare
     * the exact text "matched_song".
     */
    public static final Uri forUMatchedSong = Uri.withAppendedPath(mainForU, "matched_song");

    /**
     * Parent of the trend-keyword constant below, giving it the path "main/music/trendkeyword".
     */
    public static final Uri mainMusic = Uri.withAppendedPath(main, "music");
    /** The play info of a song played from the home tab's trend keywords (followed by "_trendkeyword@rank"). */
    public static final Uri PLAYLIST_TREND_KEYWORD_CURRENTRANK = Uri.withAppendedPath(mainMusic, "trendkeyword");
    public static final Uri mainVideo = Uri.withAppendedPath(main, "video");
    public static final Uri mainFeed = Uri.withAppendedPath(main, "feed");
    /**
     * Child of mainFeed, so the path is "main/feed/recommend"; it is distinct from forURecommend,
     * which is "main/foru/recommend".
     */
    public static final Uri feedRecommend = Uri.withAppendedPath(mainFeed, "recommend");
    public static final Uri feedSetting = Uri.withAppendedPath(mainFeed, "setting");
    public static final Uri mainMyMusic = Uri.withAppendedPath(main, "mymusic");
    public static final Uri mainStar = Uri.withAppendedPath(main, "star");
    public static final Uri mainConcert = Uri.withAppendedPath(main, "concert");

    public static final Uri myMusic = Uri.withAppendedPath(baseUri, "mymusic");
    public static final Uri myMusicEdit = Uri.withAppendedPath(myMusic, "edit");
    public static final Uri myMusicDna = Uri.withAppendedPath(myMusic, "music_dna");
    public static final Uri locker = Uri.withAppendedPath(myMusic, "locker");
    public static final Uri myLog = Uri.withAppendedPath(myMusic, "mylog");
    /**
     * Lives under myMusic, so it is "mymusic/like" and differs from the root-level like constant.
     */
    public static final Uri myMusicLike = Uri.withAppendedPath(myMusic, "like");
    public static final Uri myMusicLikeEdit = Uri.withAppendedPath(myMusic, "like_edit");
    public static final Uri myMusicRecent = Uri.withAppendedPath(myMusic, "recent");
    public static final Uri myMusicMany = Uri.withAppendedPath(myMusic, "many");
    public static final Uri myMusicPlaylist = Uri.withAppendedPath(myMusic, "playlist");
    public static final Uri myMusicPlaylistEdit = Uri.withAppendedPath(myMusic, "playlist_edit");
    public static final Uri myMusicFanArtist = Uri.withAppendedPath(myMusic, "fan_artist");
    public static final Uri myMusicFanArtistEdit = Uri.withAppendedPath(myMusic, "fan_artist_edit");
    public static final Uri profileEditPlaylist = Uri.withAppendedPath(myMusic, "profile_edit_playlist");
    public static final Uri profileEditLikeSong = Uri.withAppendedPath(myMusic, "profile_edit_like_song");
    public static final Uri receivedPresent = Uri.withAppendedPath(myMusic, "received_present");
    public static final Uri sentPresent = Uri.withAppendedPath(myMusic, "sent_present");

    /**
     * "other_music" and the later "othersmusic" are two different root segments and form separate
     * subtrees.
     */
    public static final Uri otherMusic = Uri.withAppendedPath(baseUri, "other_music");

    public static final Uri newMusic = Uri.withAppendedPath(baseUri, "newmusic");
    public static final Uri newMusicSong = Uri.withAppendedPath(newMusic, "song");
    public static final Uri newMusicAlbum = Uri.withAppendedPath(newMusic, "album");
    public static final Uri newMusicMv = Uri.withAppendedPath(newMusic, "mv");

    public static final Uri melonChart = Uri.withAppendedPath(baseUri, "melon_chart");
    public static final Uri melonChartRealtime = Uri.withAppendedPath(melonChart, "realtime");
    public static final Uri melonChartGenre = Uri.withAppendedPath(melonChart, "genre");
    public static final Uri melonChartAge = Uri.withAppendedPath(melonChart, "age");
    public static final Uri melonChartArtist = Uri.withAppendedPath(melonChart, "artist");

    public static final Uri genreMusic = Uri.withAppendedPath(baseUri, "genremusic");
    public static final Uri genreMusicToday = Uri.withAppendedPath(genreMusic, "today");
    public static final Uri genreMusicSong = Uri.withAppendedPath(genreMusic, "song");
    public static final Uri genreMusicAlbum = Uri.withAppendedPath(genreMusic, "album");
    public static final Uri genreMusicSteadySeller = Uri.withAppendedPath(genreMusic, "steady_seller");
    public static final Uri genreMusicMasterpiece = Uri.withAppendedPath(genreMusic, "masterpiece");
    public static final Uri genreMusicJazzEssential = Uri.withAppendedPath(genreMusic, "jazz_essential");
    public static final Uri genreMusicClassEssential = Uri.withAppendedPath(genreMusic, "class_essential");
    public static final Uri genreMusicArtistDetail = Uri.withAppendedPath(genreMusic, "artist_detail");

    public static final Uri friend = Uri.withAppendedPath(baseUri, "friend");
    public static final Uri friendFollowing = Uri.withAppendedPath(friend, "following");
    public static final Uri friendFollower = Uri.withAppendedPath(friend, "follower");
    public static final Uri friendAdd = Uri.withAppendedPath(friend, "add");
    public static final Uri friendSearch = Uri.withAppendedPath(friend, "search");

    /**
     * A root-level sibling of friend, so otherFriendFollowing is "other_friend/following" and
     * never equals friendFollowing.
     */
    public static final Uri otherFriend = Uri.withAppendedPath(baseUri, "other_friend");
    public static final Uri otherFriendFollowing = Uri.withAppendedPath(otherFriend, "following");
    public static final Uri otherFriendFollower = Uri.withAppendedPath(otherFriend, "follower");

    /**
     * Each of these three is a single segment directly under friend, not a child of
     * friendFollowing or friendFollower.
     */
    public static final Uri friendFollowingSearchAndAdd = Uri.withAppendedPath(friend, "following_search_and_add");
    public static final Uri friendFollowerSearchAndAdd = Uri.withAppendedPath(friend, "follower_search_and_add");
    public static final Uri friendSearchAndSelect = Uri.withAppendedPath(friend, "friend_search_and_select");

    public static final Uri education = Uri.withAppendedPath(baseUri, "education");
    public static final Uri educationSave = Uri.withAppendedPath(education, "save");
    public static final Uri educationCategory = Uri.withAppendedPath(education, "category");
    public static final Uri educationDetail = Uri.withAppendedPath(education, "detail");
    public static final Uri educationTextbook = Uri.withAppendedPath(education, "textbook");

    public static final Uri othersMusic = Uri.withAppendedPath(baseUri, "othersmusic");
    public static final Uri othersMusicLike = Uri.withAppendedPath(othersMusic, "like");
    public static final Uri othersMusicFanArtist = Uri.withAppendedPath(othersMusic, "fan_artist");
    public static final Uri othersMusicPlaylist = Uri.withAppendedPath(othersMusic, "playlist");
    public static final Uri othersMusicRecent = Uri.withAppendedPath(othersMusic, "recent");
    public static final Uri othersMusicMany = Uri.withAppendedPath(othersMusic, "many");

    /**
     * Declared far below azTalk, which is allowed because the parent is initialized earlier in
     * textual order; the path is "aztalk/toclist".
     */
    public static final Uri azTalkTocList = Uri.withAppendedPath(azTalk, "toclist");

    public static final Uri melonRadio = Uri.withAppendedPath(baseUri, "melon_radio");

    public static final Uri playlist = Uri.withAppendedPath(baseUri, "playlist");
    /**
     * playlist_artist and playlist_dj are separate root segments, siblings of playlist rather than
     * its children.
     */
    public static final Uri playlistArtist = Uri.withAppendedPath(baseUri, "playlist_artist");
    public static final Uri playlistDj = Uri.withAppendedPath(baseUri, "playlist_dj");


    /**
     * Both artist children extend the artists constant declared near the top, giving
     * "artists/nowplayinginform" and "artists/nowplaying".
     */
    public static final Uri artistsNowPlayingInform = Uri.withAppendedPath(artists, "nowplayinginform");
    public static final Uri artistsNowPlaying = Uri.withAppendedPath(artists, "nowplaying");

    public static final Uri justMusic = Uri.withAppendedPath(baseUri, "justmusic");
    public static final Uri justMusicJust = Uri.withAppendedPath(justMusic, "just");
    public static final Uri justMusicThen = Uri.withAppendedPath(justMusic, "then");
    public static final Uri justMusicHot = Uri.withAppendedPath(justMusic, "hot");
    public static final Uri justMusicProgramDetail = Uri.withAppendedPath(justMusic, "programdetail");
    /**
     * Three levels deep: "justmusic/programdetail/song", with the video variant alongside it.
     */
    public static final Uri programDetailSong = Uri.withAppendedPath(justMusicProgramDetail, "song");
    public static final Uri programDetailVideo = Uri.withAppendedPath(justMusicProgramDetail, "video");

    /**
     * Root segment "playlists", distinct from the public "playlist"; it is private and is used
     * only by the two playlistUri methods below.
     */
    private static final Uri playlistsUri = Uri.withAppendedPath(baseUri, "playlists");

    /**
     * Private so the class only serves its static members and is never instantiated.
     */
    private MelonContentUris() {
    }

    /**
     * Appends the id as one encoded segment, so an id of "42" gives a path of "playlists/42"; a
     * null id becomes the text "null" through appendPaths.
     */
    public static final Uri playlistUri(String playlistId) {
        return appendPaths(playlistsUri, playlistId);
    }

    /**
     * Segments are appended in argument order, so an id "42" with type "A" gives "playlists/42/A".
     */
    public static final Uri playlistUri(String playlistId, String playlistType) {
        return appendPaths(playlistsUri, playlistId, playlistType);
    }

    /**
     * Builds a new Uri from a copy of the input, one encoded segment per argument, so a "/" inside
     * a value stays inside its segment instead of adding a level; with no arguments the result
     * equals the input, and an explicitly passed null array throws NullPointerException in the
     * loop.
     */
    public static final Uri appendPaths(Uri uri, Object... paths) {
        final Uri.Builder builder = uri.buildUpon();
        for (Object pathSegment : paths) {
            // String.valueOf accepts any object, so a number 7 becomes segment "7" and a null
            // element becomes "null".
            builder.appendPath(String.valueOf(pathSegment));
        }
        // The returned Uri is new; the input Uri, including any shared constant passed in, is left
        // unchanged.
        return builder.build();
    }
}
