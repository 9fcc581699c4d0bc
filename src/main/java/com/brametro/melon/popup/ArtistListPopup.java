/*
 * Shows a list of artists in a popup pinned to the bottom of the window at full width, sliding up
 * on show and down on dismiss or cancel. Artist data arrives either as parallel arrays (images,
 * names, optional fan flags) that buildItems merges by index into PopupItem objects, or as a ready
 * item list through setInfos, which also fetches post counts, last post dates and fan status over
 * the network and then refreshes the adapter. The items list and the adapter are shared state that
 * the setters update in place, and most setters call the adapter directly, so it must exist before
 * they run.
 */
package com.brametro.melon.popup;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brametro.melon.R;
import com.brametro.melon.adapters.PopupArtistListAdapter;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.ArtistListArtistInfoReq;
import com.brametro.melon.net.v4x.response.ArtistInfoListRes;
import com.brametro.melon.types.StringIds;
import com.brametro.melon.utils.log.LogU;

import java.util.ArrayList;
import java.util.HashMap;

public class ArtistListPopup extends AbsListPopup implements ForegroundPopup {
    private static final String TAG = "ArtistListPopup";
    /**
     * Parallel to artistNames by index; may be null, in which case items get no image.
     */
    private String[] artistImgs;
    private String[] artistNames;
    /**
     * Only read when hasFanInfo is true, and then it must hold at least as many entries as
     * artistNames.
     */
    private boolean[] isFans;
    /**
     * True only when a constructor received a non-null fan array; it also forces adapter list type
     * 2 in createAdapter.
     */
    private boolean hasFanInfo;
    private int listType;
    /**
     * Item count above which isOverSize reports true, for example three artists give true and two
     * give false.
     */
    private final int maxCount = 2;

    /**
     * Shared list that every setter and the network callback edit; getPopupInfo reads from it by
     * position.
     */
    private ArrayList<PopupArtistListAdapter.PopupItem> items;

    private PopupArtistListAdapter adapter;

    public ArtistListPopup(Activity activity) {
        super(activity);
        adapter = new PopupArtistListAdapter(activity, R.layout.popup_artist_list);
    }

    public ArtistListPopup(Activity activity, String title, String subTitle, String[] artistImgs,
                           String[] artistNames, boolean[] isFans, OnItemClickListener listener) {
        super(activity);
        setTitle(title, subTitle);
        this.artistImgs = artistImgs;
        this.artistNames = artistNames;
        if (isFans != null) {
            this.isFans = isFans;
            this.hasFanInfo = true;
        }

        setOnArtistItemClickListener(listener);
    }

    /**
     * Unlike the titled constructor, this one builds the adapter itself before attaching the
     * listener, because setOnArtistItemClickListener calls the adapter directly.
     */
    public ArtistListPopup(Activity activity, String[] artistImgs, String[] artistNames,
                           boolean[] isFans, OnItemClickListener listener) {
        super(activity);
        this.artistImgs = artistImgs;
        this.artistNames = artistNames;
        if (isFans != null) {
            this.isFans = isFans;
            this.hasFanInfo = true;
        }

        createAdapter(activity);
        setOnArtistItemClickListener(listener);
    }

    /**
     * Builds one item per artist name, so artistNames sets the count; each item keeps its array
     * position in index, and images and fan flags are copied from the same position.
     */
    private void buildItems() {
        items = new ArrayList<PopupArtistListAdapter.PopupItem>();
        for (int i = 0; i < artistNames.length; i++) {
            PopupArtistListAdapter.PopupItem item = new PopupArtistListAdapter.PopupItem();
            item.index = i;
            if (artistImgs != null) {
                item.artistImg = artistImgs[i];
            }
            if (artistNames != null) {
                item.artistName = artistNames[i];
            }

            if (hasFanInfo) {
                item.isFan = isFans[i];
            }

            items.add(item);
        }
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        if (getShowingView() != null) {
            getShowingView().setBackgroundResource(R.drawable.popup_slide_bg);
        }
    }

    @Override
    LayoutParams applyWindowParams(LayoutParams windowParams) {
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.width = LayoutParams.MATCH_PARENT;
        return windowParams;
    }

    @Override
    protected boolean isOverSize() {
        // A missing adapter counts as not oversized.
        if (adapter != null && adapter.getItemCount() > maxCount) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected RecyclerView.Adapter createAdapter(Context context) {
        // Items are built lazily from the arrays the first time an adapter is requested, then
        // reused.
        if (items == null) {
            buildItems();
        }

        if (adapter == null) {
            // Fan information always selects list type 2; without it, listType is passed through
            // unchanged.
            if (!hasFanInfo && listType != 2) {
                adapter = new PopupArtistListAdapter(context, R.layout.popup_artist_list, items,
                        listType);
            } else {
                adapter = new PopupArtistListAdapter(context, R.layout.popup_artist_list, items,
                        2);
            }
        }

        return adapter;
    }

    @Override
    public void dismiss() {
       // Dismiss and cancel both slide the popup down with the same flag, so both close it the
       // same way.
       animateSlidingDown(true);
    }

    @Override
    public void cancel() {
        animateSlidingDown(true);
    }

    /**
     * Overwrites images on existing items by position, so the array must not be longer than items;
     * with no items yet it creates image-only items, and the adapter must already exist.
     */
    public void setArtistImgs(String[] artistImgs) {
        this.artistImgs = artistImgs;
        if (items != null) {
            for (int i = 0; i < this.artistImgs.length; i++) {
                items.get(i).artistImg = this.artistImgs[i];
            }
        } else {
            items = new ArrayList<PopupArtistListAdapter.PopupItem>();
            for (int i = 0; i < this.artistImgs.length; i++) {
                PopupArtistListAdapter.PopupItem item = new PopupArtistListAdapter.PopupItem();
                item.artistImg = this.artistImgs[i];
                items.add(item);
            }
        }
        adapter.setItems(items);
    }

    /**
     * Same pattern as setArtistImgs, applied to names.
     */
    public void setArtistNames(String[] artistNames) {
        this.artistNames = artistNames;
        if (items != null) {
            for (int i = 0; i < this.artistNames.length; i++) {
                items.get(i).artistName = this.artistNames[i];
            }
        } else {
            items = new ArrayList<PopupArtistListAdapter.PopupItem>();
            for (int i = 0; i < this.artistNames.length; i++) {
                PopupArtistListAdapter.PopupItem item = new PopupArtistListAdapter.PopupItem();
                item.artistName = this.artistNames[i];
                items.add(item);
            }
        }
        adapter.setItems(items);
    }

    /**
     * Adopts infos as the item list itself rather than a copy, so changes made by the response
     * callback show through getPopupInfo as well.
     */
    public void setInfos(final ArrayList<PopupArtistListAdapter.PopupItem> infos) {
        items = infos;
        if(adapter!=null){
            adapter.setItems(infos);
        }
        StringIds artistIds = new StringIds(infos.size());
        final HashMap<String, PopupArtistListAdapter.PopupItem> artistIndexes = new HashMap<>();
        for(PopupArtistListAdapter.PopupItem item : infos){
            artistIds.add(item.id);
            // Items are looked up by id when the response arrives; if two items share an id, only
            // the later one is in the map and gets updated.
            artistIndexes.put(item.id, item);
        }

        RequestBuilder.newInstance(new ArtistListArtistInfoReq(getContext(), artistIds.toString()))
                .tag(TAG)
                .listener(new Response.Listener<ArtistInfoListRes>() {
                    @Override
                    public void onResponse(ArtistInfoListRes response) {
                        // A failed or empty response leaves every item as it was.
                        if(!response.isSuccess() || response.contslist == null){
                            return;
                        }

                        for (ArtistInfoListRes.CONTSLIST item : response.contslist) {
                            PopupArtistListAdapter.PopupItem popItem = artistIndexes.get(item.artistid);
                            if(popItem != null){
                                popItem.talkCount = item.cntpost;
                                popItem.date = item.lastpostdt;
                                // Only the exact value "Y" marks a fan; any other value, including
                                // null, clears the flag.
                                popItem.isFan = "Y".equals(item.fanyn);
                            }
                        }

                        // This list is rebuilt from infos, so its order follows the order of
                        // infos.
                        ArrayList<PopupArtistListAdapter.PopupItem> items = new ArrayList<>(infos);
                        // The adapter receives a fresh list, although it holds the same item
                        // objects that were updated above.
                        adapter.setItems(items);
                    }
                })
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are only logged, so the items keep whatever they had before the
                        // request.
                        LogU.d(TAG, "setInfos() onErrorResponse()");
                    }
                })
                .request();

    }

    /**
     * 팝업타입
     */
    public void setContextMenuType(int contextMenuType) {
        adapter.setContextMenuType(contextMenuType);
    }

    /**
     * Same pattern as setArtistImgs, applied to fan flags; it does not set hasFanInfo, so the
     * adapter's list type stays as it was.
     */
    public void setIsFans(boolean[] isFans) {
        this.isFans = isFans;
        if (items != null) {
            for (int i = 0; i < this.isFans.length; i++) {
                items.get(i).isFan = this.isFans[i];
            }
        } else {
            items = new ArrayList<PopupArtistListAdapter.PopupItem>();
            for (int i = 0; i < this.isFans.length; i++) {
                PopupArtistListAdapter.PopupItem item = new PopupArtistListAdapter.PopupItem();
                item.isFan = this.isFans[i];
                items.add(item);
            }
        }
        adapter.setItems(items);
    }

    public void showIsFanView(boolean isFanEnabled){
        adapter.setFanEnabled(isFanEnabled);
    }

    public PopupArtistListAdapter.PopupItem getPopupInfo(int index){
        // Out-of-range positions, or no items at all, return null instead of throwing.
        if(items != null && index >= 0 && index < items.size()){
            return items.get(index);
        }
        return null;
    }

    public void setOnArtistItemClickListener(OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    public void notifyDataSetChanged(){
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void show() {
        super.show();
        animateSlidingUp(false);
    }

    /**
     * Gets the clicked row view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
