package com.brametro.melon.fragments.main.feed;

import com.brametro.melon.fragments.MelonBaseFragment.Artist;
import com.brametro.melon.net.v4x.response.FeedListNewsRes;

import java.util.ArrayList;

/**
 * Helpers for feed entries.
 */
public class FeedUtils {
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
}
