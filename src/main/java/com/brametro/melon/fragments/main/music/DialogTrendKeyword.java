/*
 * Shows a dialog whose only content is a vertical RecyclerView over the given items, and the
 * adapter picks the row layout and binding from the class of the first item. For trend keywords,
 * each row shows the rank, the keyword and the rank change. Tapping a row builds a one-song play
 * list from that keyword, asks MusicPlayerService to play it, sends a play log and closes the
 * dialog. Any other item type gets the broadcast row layout.
 */
package com.brametro.melon.fragments.main.music;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.brametro.melon.R;
import com.brametro.melon.constants.MelonContentUris;
import com.brametro.melon.net.v4x.response.MusicBroadSongRes;
import com.brametro.melon.net.v4x.response.MusicTrendKeywordRes;
import com.brametro.melon.playback.MusicPlayerService;
import com.brametro.melon.playback.PlaySongInstance;
import com.brametro.melon.utils.ColorUtils;
import com.brametro.melon.utils.NetUtils;
import com.brametro.melon.utils.ToastManager;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogConstants;
import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Dialog listing trend keywords (MusicTrendKeywordRes) or broadcast songs (MusicBroadSongRes);
 * tapping a keyword plays its song and closes the dialog.
 */
public class DialogTrendKeyword extends Dialog {

    @SuppressWarnings("unchecked")
    public DialogTrendKeyword(Context context, Collection<?> items) {
        super(context);
        // Window features have to be requested before content is set, so this call must stay ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        RecyclerAdapter<Object> adapter = new RecyclerAdapter<Object>();
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        // The items are loaded after the adapter is attached, and setItem's notifyDataSetChanged
        // draws them. The unchecked cast lets any element type through, because the adapter is
        // typed on Object.
        adapter.setItem((Collection<Object>) items);
    }

    @Deprecated
    @SuppressWarnings("unchecked")
    /*package*/ class RecyclerAdapter<T> extends RecyclerView.Adapter {

         private ArrayList<T> mItems = null;

         public RecyclerAdapter() {
             super();
             mItems = new ArrayList<T>();
         }

         /**
          * Returns the first item, or null when the list is empty. Every row is treated as this
          * item's type, so the list is expected to hold a single type; null makes both instanceof
          * checks below false.
          */
         private T getGenericType() {
              if (mItems == null || mItems.isEmpty()) {
                  return null;
              }
              return mItems.get(0);
         }

         @Override
         public int getItemCount() {
             return (mItems != null) ? mItems.size() : 0;
         }

         @Override
         public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
             if(getGenericType() instanceof MusicTrendKeywordRes.RESPONSE.TrendKeyword) {
                 TrendKeywordHolder trendHolder = (TrendKeywordHolder)holder;
                 // Each item is cast as a TrendKeyword because the first item was one. A row of
                 // another type in the same list would fail here.
                 final MusicTrendKeywordRes.RESPONSE.TrendKeyword keywordsong = (MusicTrendKeywordRes.RESPONSE.TrendKeyword) mItems.get(position);

                 ViewUtils.setOnClickListener(trendHolder.itemView, new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {

                         // Without a network the dialog shows a toast and stays open, and nothing
                         // is queued.
                         if (!NetUtils.isConnectedNetwork()) {
                             ToastManager.show(R.string.toast_network_required);
                             return;
                         }

                         ArrayList<PlaySongInstance> plist = new ArrayList<PlaySongInstance>();

                         PlaySongInstance playSongInstance = new PlaySongInstance();

                         playSongInstance.setSongId(keywordsong.contsId);
                         playSongInstance.setName(keywordsong.keyWord);
                         playSongInstance.setSongTitle(keywordsong.keyWord);
                         playSongInstance.setArtistName(keywordsong.artistName);
                         playSongInstance.setArtistNames(keywordsong.artistName);
                         playSongInstance.setSongArtistId(keywordsong.artistId);
                         playSongInstance.setArtistId(keywordsong.artistId);

                         plist.add(playSongInstance);

                         // The list holds exactly one song, so the song to play is always at index
                         // 0.
                         int playIndex = 0;

                         // The play info is built as the playlist constant, "_trendkeyword@", then
                         // the rank. For example, currentRank "3" gives
                         // PLAYLIST_TREND_KEYWORD_CURRENTRANK + "_trendkeyword@3".
                         StringBuilder sb = new StringBuilder(128);
                         String playInfo = "";
                         sb.append("");
                         sb.append(MelonContentUris.PLAYLIST_TREND_KEYWORD_CURRENTRANK).append("_");
                         sb.append("trendkeyword").append("@");
                         sb.append(keywordsong.currentRank);
                         playInfo = sb.toString();

                         MusicPlayerService.requestPlayWithAutoDjAddMediaQ(getContext(), plist, playIndex, LogU.Menu.LIST, playInfo, false, null);

                         String logInfo = LogU.INFO_PLAY_MENU;
                         String referer = " ";
                         LogUtils.sendLogForFunction(LogConstants.ACT_ALL_PLAY, referer, logInfo, null);
                         DialogTrendKeyword.this.dismiss();
                     }
                 });

                 ViewUtils.setText(trendHolder.tvRank, keywordsong.currentRank);
                 ViewUtils.setText(trendHolder.tvSongTitle, keywordsong.keyWord);

                 // The gap text size is set back to 12dip on every bind, because a recycled holder
                 // may still carry the 10dip size set for a NEW row.
                 ViewUtils.setText(trendHolder.tvRankGap, keywordsong.rankGap);
                 final float ranktextSize = 12f;
                 trendHolder.tvRankGap.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ranktextSize);

                 Drawable dr = null;
                 // "NONE" clears the gap text and shows the equal icon. "UP" and "DOWN" tint the
                 // gap text and show an arrow. "NEW" replaces the gap with the "new" label in
                 // smaller text and sets no icon. Any other value also leaves dr null.
                 if ("NONE".equals(keywordsong.rankType)) {
                     ViewUtils.setText(trendHolder.tvRankGap, "");
                     dr = ContextCompat.getDrawable(getContext(), R.drawable.ic_chart_equal_orange);
                 } else if ("UP".equals(keywordsong.rankType)) {

                     trendHolder.tvRankGap.setTextColor(
                             ColorUtils.getColor(getContext(), R.color.common_highlight_color));
                     dr = ContextCompat.getDrawable(getContext(), R.drawable.ic_chart_up);
                 } else if ("DOWN".equals(keywordsong.rankType)) {

                     trendHolder.tvRankGap.setTextColor(
                             ColorUtils.getColor(getContext(), R.color.common_highlight_color_m));
                     dr = ContextCompat.getDrawable(getContext(), R.drawable.ic_chart_down);
                 } else if ("NEW".equals(keywordsong.rankType)) {
                     final float newtextSize = 10f;
                     trendHolder.tvRankGap.setTextSize(TypedValue.COMPLEX_UNIT_DIP, newtextSize);
                     trendHolder.tvRankGap.setTextColor(
                             ColorUtils.getColor(getContext(), R.color.common_highlight_color));

                     ViewUtils.setText(trendHolder.tvRankGap, getContext().getText(R.string.msg_chart_rank_new));
                 }

                 trendHolder.ivRankType.setImageDrawable(dr);
                 // The rank icon is hidden whenever no drawable was chosen, that is for "NEW" or
                 // an unknown rank type.
                 ViewUtils.hideWhen(trendHolder.ivRankType, dr == null);
             }else if(getGenericType() instanceof MusicBroadSongRes.RESPONSE.BroadSong) {
             }
         }

         @Override
         public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
             RecyclerView.ViewHolder holderlist = null;
             if(getGenericType() instanceof MusicTrendKeywordRes.RESPONSE.TrendKeyword) {
                 // The layout is chosen from the first item, not from viewType, so every row in
                 // one list gets the same layout.
                 holderlist = new TrendKeywordHolder(getLayoutInflater().inflate(R.layout.dialog_trend_keyword_row, parent, false));
             }else {
                 holderlist = new BroadcastSongHolder(getLayoutInflater().inflate(R.layout.dialog_broadcast_row, parent, false));
             }
             return holderlist;
         }

         /**
          * Replaces all current items with the given ones. A null collection makes
          * ArrayList.addAll throw a NullPointerException, so callers must pass an empty collection
          * instead.
          */
         public void setItem(Collection<T> items) {
             synchronized (mItems) {
                 mItems.clear();
                 mItems.addAll(items);
             }
             // The whole list is redrawn, and the row type is decided again from the new first
             // item.
             notifyDataSetChanged();
         }
     }
}
