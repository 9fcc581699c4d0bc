/*
 * A drive-mode dialog listing either my playlists (type 0) or, for any other type, the radio
 * channels played before; the list is fetched anew each time the popup starts. onStart clears old
 * rows, shows the loading text and sends the request for the type. The response adds one row per
 * entry; each row closes the popup and passes its entry to the matching listener. The message line
 * is then hidden, or shows the empty text if no rows were added. A failed request shows the error
 * text. The count view of the drive_mode_list_popup layout serves as this message line.
 */
package com.brametro.melon.popup;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.R;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.MyMusicPlaylistListReq;
import com.brametro.melon.net.v4x.request.PlaylistListBaseReq;
import com.brametro.melon.net.v4x.request.RadioPlayChnlHistoryReq;
import com.brametro.melon.net.v4x.response.MyMusicPlaylistListRes;
import com.brametro.melon.net.v4x.response.RadioPlayChnlHistoryRes;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.radio.v2.RadioChannelInfo;
import com.brametro.melon.utils.log.LogU;

/**
 * The drive player's selectors. Type 0 lists my playlists (the server's "M20001" list) and hands a
 * tapped one to the PlaylistClickListener; type 1 lists the radio channels played before and hands
 * a tapped one to the RadioChannelClickListener. The list is fetched each time the popup shows; a
 * tap closes it.
 */
public class DriveModePlaylistPopup extends MelonBasePopup {
    /**
     * Used both as the log tag and as the tag of every request this popup sends.
     */
    private static final String TAG = "DriveModePlaylistPopup";

    public interface PlaylistClickListener {
        /**
         * Rows of this popup always pass Playlist.PLAYLIST_ID_PLAYLIST as playlistId, the
         * playlist's plylstseq as alias, and its plylsttitle as title.
         */
        void onPlaylistClicked(DriveModePlaylistPopup popup, int playlistId, String alias, String title);
    }

    public interface RadioChannelClickListener {
        void onRadioChannelClicked(RadioChannelInfo channelInfo);
    }

    /**
     * Set once in the constructor; 0 picks the playlist title and request, and any other value
     * picks the radio ones.
     */
    private final int type;
    private PlaylistClickListener playlistClickListener;
    private RadioChannelClickListener radioChannelClickListener;
    private ViewGroup itemsView;
    /**
     * The layout's count view, used here to show the loading, empty and error messages.
     */
    private TextView emptyView;

    public DriveModePlaylistPopup(Activity activity, int type) {
        super(activity, R.layout.drive_mode_list_popup);
        this.type = type;
        setTitleName(activity.getString(type == 0 ? R.string.drive_menu_playlist : R.string.drive_menu_radio));
    }

    public void setOnPlaylistClickListener(PlaylistClickListener listener) {
        playlistClickListener = listener;
    }

    public void setOnRadioChannelClickListener(RadioChannelClickListener listener) {
        radioChannelClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemsView = (ViewGroup) findViewById(R.id.drive_list_items);
        // Looked up once; onStart uses both, and a dialog is created before it starts.
        emptyView = (TextView) findViewById(R.id.drive_list_count);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rows from an earlier showing are removed, so only the loading text shows until the new
        // response arrives.
        itemsView.removeAllViews();
        showEmpty(R.string.drive_list_loading);
        if (type == 0) {
            requestPlaylists();
        } else {
            requestRadioChannels();
        }
    }

    private void requestPlaylists() {
        PlaylistListBaseReq.Params params = new PlaylistListBaseReq.Params();
        // A single request for up to 100 playlists, starting at index 1, in display order; no
        // further page is requested.
        params.startIndex = 1;
        params.pageSize = 100;
        params.orderBy = "DSPLY_ORDER";
        // Asks for the lists of the member whose key MelonAppBase returns; "M20001" below is sent
        // as the playlist type code as it stands.
        params.targetMemberKey = MelonAppBase.getMemberKey();
        params.plylstTypeCode = "M20001";
        RequestBuilder.newInstance(new MyMusicPlaylistListReq(getContext(), params))
                .tag(TAG)
                .listener(new Response.Listener<MyMusicPlaylistListRes>() {
                    @Override
                    public void onResponse(MyMusicPlaylistListRes res) {
                        // Cleared again on arrival, so if two responses arrive (the popup shown
                        // twice), only the last one's rows remain.
                        itemsView.removeAllViews();
                        // A failed or incomplete response adds no rows and so ends on the empty
                        // text, not the error text.
                        if (res != null && res.isSuccessful() && res.response != null && res.response.playlistlist != null) {
                            for (final MyMusicPlaylistListRes.RESPONSE.PLAYLISTLIST playlist : res.response.playlistlist) {
                                addItem(playlist.plylsttitle, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The popup closes first, and only then is the listener
                                        // told of the chosen playlist.
                                        dismiss();
                                        if (playlistClickListener != null) {
                                            playlistClickListener.onPlaylistClicked(DriveModePlaylistPopup.this,
                                                    Playlist.PLAYLIST_ID_PLAYLIST, playlist.plylstseq, playlist.plylsttitle);
                                        }
                                    }
                                });
                            }
                        }
                        // For example, three playlists give three rows and the message is hidden;
                        // none gives zero rows and the empty text.
                        showEmpty(itemsView.getChildCount() == 0 ? R.string.drive_list_empty : 0);
                    }
                })
                .errorListener(errorListener)
                .request();
    }

    private void requestRadioChannels() {
        RequestBuilder.newInstance(new RadioPlayChnlHistoryReq(getContext()))
                .tag(TAG)
                .listener(new Response.Listener<RadioPlayChnlHistoryRes>() {
                    @Override
                    public void onResponse(RadioPlayChnlHistoryRes res) {
                        itemsView.removeAllViews();
                        if (res != null && res.isSuccessful() && res.response != null && res.response.contentList != null) {
                            for (final RadioPlayChnlHistoryRes.RESPONSE.CONTENTSLIST channel : res.response.contentList) {
                                addItem(channel.chnlName, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dismiss();
                                        if (radioChannelClickListener != null) {
                                            // The history entry is turned into a RadioChannelInfo
                                            // before the listener gets it.
                                            radioChannelClickListener.onRadioChannelClicked(RadioChannelInfo.fromHistoryResponse(channel));
                                        }
                                    }
                                });
                            }
                        }
                        // Same rule as for playlists: no rows shows the empty text, any rows hide
                        // the message.
                        showEmpty(itemsView.getChildCount() == 0 ? R.string.drive_list_empty : 0);
                    }
                })
                .errorListener(errorListener)
                .request();
    }

    /**
     * Shared by both requests; it replaces the loading text with the error text, and the list
     * stays as onStart cleared it.
     */
    private final Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            LogU.w(TAG, "list request failed: " + error);
            showEmpty(R.string.drive_list_error);
        }
    };

    private void addItem(String title, View.OnClickListener clickListener) {
        // Inflated against itemsView without attaching, so the item layout's own layout params are
        // kept when it is added below.
        TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.drive_mode_list_item, itemsView, false);
        item.setText(title);
        item.setOnClickListener(clickListener);
        itemsView.addView(item);
    }

    /** Shows the message in place of the list; 0 hides it. */
    private void showEmpty(int messageResId) {
        // 0 means "no message", which cannot clash with a real resource id because Android
        // resource ids are never 0.
        if (messageResId == 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setText(messageResId);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
