package com.brametro.melon.playback;

import android.app.Activity;
import android.content.Context;

import com.brametro.melon.popup.PopupOrientationInterface;
import com.brametro.melon.utils.log.LogU;

import java.util.ArrayList;

/**
 * Plays lists of server songs given as PlaySongInstance, through AddPlay.
 */
public class MusicPlayerService {
    private static final String TAG = "MusicPlayerService";

    /**
     * Adds the songs to the now-playing list under the menu id and plays them from playIndex on.
     * playInfo tells where the play came from (logged); with openPlayer the player screen opens
     * too.
     */
    public static void requestPlayWithAutoDjAddMediaQ(Context context, ArrayList<PlaySongInstance> songs, int playIndex,
            String menuId, String playInfo, boolean openPlayer, PopupOrientationInterface orientationIface) {
        if (songs == null || playIndex < 0 || playIndex >= songs.size()) {
            LogU.w(TAG, "requestPlayWithAutoDjAddMediaQ() nothing to play at " + playIndex);
            return;
        }
        LogU.d(TAG, "requestPlayWithAutoDjAddMediaQ() " + songs.size() + " songs from " + playIndex + ", " + playInfo);
        ArrayList<Playable> playables = new ArrayList<Playable>();
        for (int i = playIndex; i < songs.size(); i++) {
            playables.add(Playable.from(songs.get(i), menuId));
        }
        AddPlay.with(playables, context instanceof Activity ? (Activity) context : null, orientationIface)
                .withActivity(openPlayer).doAddAndPlay();
    }
}
