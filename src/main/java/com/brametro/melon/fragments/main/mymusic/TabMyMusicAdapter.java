package com.brametro.melon.fragments.main.mymusic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.adapters.common.MelonArrayAdapter;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.v4x.response.InformMyProfileRes;
import com.brametro.melon.types.FetchType;

import java.util.List;

/**
 * The my music tab's list: the logged-in member's profile.
 */
public class TabMyMusicAdapter extends MelonArrayAdapter<String, TabMyMusicAdapter.TextHolder> {

    public static class TextHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public TextHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    public TabMyMusicAdapter(Context context, List<String> list) {
        super(context, list);
    }

    /** Empties the rows and redraws. */
    public void clear() {
        clear(false);
        notifyDataSetChanged();
    }

    @Override
    protected void handleResponse(String key, FetchType type, HttpResponse response) {
        if (response instanceof InformMyProfileRes && ((InformMyProfileRes) response).response != null) {
            InformMyProfileRes.RESPONSE res = ((InformMyProfileRes) response).response;
            setMenuId(res.menuId);
            add(getContext().getString(R.string.main_my_music_profile, res.memberNickName));
        }
        notifyDataSetChanged();
    }

    @Override
    public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_tab_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TextHolder holder, int position) {
        holder.title.setText(getItem(position));
    }
}
