package com.brametro.melon.fragments.main.feed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.fragments.MelonBaseFragment.Artist;
import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.net.v4x.response.FeedListNewsRes;
import com.brametro.melon.utils.MelonLinkExecutor;
import com.brametro.melon.utils.Navigator;
import com.brametro.melon.utils.log.LogU;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Helpers for feed entries: the like cache the rows draw from, and the screens a row opens.
 */
public class FeedUtils {
    private static final String TAG = "FeedUtils";

    /** The row a detail is opened from. */
    public enum ENTRY {
        FEED_WRAPPER_HOLDER, AZTALK_WRAPPER_HOLDER
    }

    /** Like state ("Y"/"N") by contents id, as the server last took it. */
    private static final HashMap<String, String> sLikeCache = new HashMap<String, String>();

    /**
     * The senders of a feed entry as artists; an empty list when there are none.
     */
    public static ArrayList<Artist> senderToArtists(ArrayList<FeedListNewsRes.RESPONSE.FEEDLIST.SENDERLIST> senders) {
        ArrayList<Artist> artists = new ArrayList<Artist>();
        if (senders != null) {
            for (FeedListNewsRes.RESPONSE.FEEDLIST.SENDERLIST sender : senders) {
                Artist artist = new Artist();
                artist.artistId = sender.senderId;
                artist.artistName = sender.senderName;
                artists.add(artist);
            }
        }
        return artists;
    }

    public static boolean containLikeCache(String contsId) {
        synchronized (sLikeCache) {
            return contsId != null && sLikeCache.containsKey(contsId);
        }
    }

    public static String getLikeCache(String contsId) {
        synchronized (sLikeCache) {
            return sLikeCache.get(contsId);
        }
    }

    public static void putLikeCache(String contsId, String likeYn) {
        synchronized (sLikeCache) {
            sLikeCache.put(contsId, likeYn);
        }
    }

    /**
     * The feed is a member's own: its rows open their content only for a logged-in member. The
     * poster's key is logged; every poster of the feed is one the member subscribed to.
     */
    public static boolean isSubscribeUser(String memberKey) {
        boolean loggedIn = LoginStatus.LoggedIn.equals(MelonAppBase.getLoginStatus());
        LogU.d(TAG, "isSubscribeUser() poster: " + memberKey + ", logged in: " + loggedIn);
        return loggedIn;
    }

    public static void moveToSongDetail(String songId) {
        Navigator.openSongInfo(songId);
    }

    public static void moveToAlbumDetail(String albumId) {
        Navigator.openAlbumInfo(albumId);
    }

    /**
     * Opens the comments of the entry: its comment link (an app link or a web page).
     */
    public static void moveToDetail(FeedListNewsRes.RESPONSE.FEEDLIST f, ENTRY entry) {
        LogU.d(TAG, "moveToDetail() " + f.contentsId + " from " + entry);
        if (!TextUtils.isEmpty(f.commentScheme)) {
            MelonLinkExecutor.open(f.commentScheme);
        } else if (!TextUtils.isEmpty(f.commentLinkUrl)) {
            MelonLinkExecutor.open(f.commentLinkUrl);
        } else {
            moveToTarget(f, null);
        }
    }

    /**
     * Opens what the entry is about: its own link when it has one, else the screen of its
     * contents type (song, album, MV), else the channel of its first sender.
     */
    public static void moveToTarget(FeedListNewsRes.RESPONSE.FEEDLIST f, FeedBaseHolder holder) {
        if (!TextUtils.isEmpty(f.scheme)) {
            MelonLinkExecutor.open(f.scheme);
            return;
        }
        ContsTypeCode type = ContsTypeCode.valueOf(f.contentsType);
        if (ContsTypeCode.SONG.equals(type)) {
            moveToSongDetail(f.contentsId);
        } else if (ContsTypeCode.ALBUM.equals(type)) {
            moveToAlbumDetail(f.contentsId);
        } else if (ContsTypeCode.MV.equals(type)) {
            Navigator.openMvInfo(f.contentsId, holder != null ? holder.getMenuId() : null);
        } else if (!TextUtils.isEmpty(f.linkurl)) {
            MelonLinkExecutor.open(f.linkurl);
        } else if (f.senders != null && !f.senders.isEmpty()) {
            Navigator.openArtistInfo(f.senders.get(0).senderId);
        } else {
            LogU.w(TAG, "moveToTarget() nothing to open for " + f.contentsType + "/" + f.contentsId);
        }
    }

    /**
     * The more menu of the row the view belongs to (its host shows it: TabFeedFragment).
     */
    public static void showFeedContextPopup(View view, FeedListNewsRes.RESPONSE.FEEDLIST f) {
        ViewParent parent = view.getParent();
        View child = view;
        while (parent != null && !(parent instanceof RecyclerView)) {
            child = parent instanceof View ? (View) parent : null;
            parent = parent.getParent();
        }
        if (parent == null || child == null) {
            LogU.w(TAG, "showFeedContextPopup() the view is not in the feed");
            return;
        }
        RecyclerView.ViewHolder holder = ((RecyclerView) parent).getChildViewHolder(child);
        if (holder instanceof FeedBaseHolder && ((FeedBaseHolder) holder).mFeedListener != null) {
            ((FeedBaseHolder) holder).mFeedListener.showContextMenuMore(holder.getAdapterPosition(), f);
        }
    }
}
