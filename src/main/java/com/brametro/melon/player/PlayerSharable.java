package com.brametro.melon.player;

import com.brametro.melon.playback.Playable;
import com.brametro.melon.sns.model.Sharable;
import com.brametro.melon.sns.model.SharableSong;

/**
 * Share data made from what a player screen plays.
 */
public class PlayerSharable {

    /**
     * The song of the playable, with its post images, as share data. Null when there is no
     * playable or it has no song id, so there is nothing to share.
     */
    public static Sharable fromAlbumSong(Playable playable) {
        if (playable == null || !playable.hasSongId()) {
            return null;
        }
        return SharableSong.builder()
                .songId(playable.getSongidString())
                .contentsId(playable.getSongidString())
                .songName(playable.getSongName())
                .artistNames(playable.getArtistNames())
                .postImg(playable.getPostImg())
                .postEditImg(playable.getPostEditImg())
                .build();
    }
}
