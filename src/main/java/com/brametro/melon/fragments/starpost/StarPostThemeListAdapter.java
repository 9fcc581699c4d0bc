/*
 * Turns a ThemeListRes or a StarPostSpecialListRes into DetailParam rows. Alongside them it keeps,
 * in mTexts, a [title, image path] pair at the same index. Any fetch other than LOAD_MORE empties
 * the pairs before adding, and clear() empties the rows and the pairs together. Binding reads the
 * pair for the title and the image, and a tap hands the row's DetailParam to the opener's
 * openDetail.
 */
package com.brametro.melon.fragments.starpost;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brametro.melon.R;
import com.brametro.melon.adapters.common.MelonArrayAdapter;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.net.v4x.response.StarPostSpecialListRes;
import com.brametro.melon.net.v4x.response.ThemeListRes;
import com.brametro.melon.types.FetchType;

/**
 * Rows of the star post's theme list: the themes of a ThemeListRes, or the specials of a
 * StarPostSpecialListRes. A tap opens the row through the screen's openDetail.
 */
public class StarPostThemeListAdapter extends MelonArrayAdapter<StarPostBaseFragment.DetailParam, StarPostThemeListAdapter.RowHolder> {
    /**
     * The fragment whose openDetail receives tapped rows; the constructor takes it from its last
     * argument.
     */
    private final StarPostBaseFragment mOpener;
    /**
     * Each entry is {title, image path} for the row at the same position.
     */
    private final java.util.List<String[]> mTexts = new java.util.ArrayList<String[]>();

    public StarPostThemeListAdapter(StarPostBaseFragment fragment, Context context, Cursor cursor, StarPostBaseFragment opener) {
        super(context, null);
        mOpener = opener;
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        RowHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_thumb);
            title = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    @Override
    public void clear(boolean clearResponse) {
        // The base rows are cleared first, then the pairs, so no text is left behind.
        super.clear(clearResponse);
        mTexts.clear();
    }

    @Override
    protected void handleResponse(String key, FetchType type, HttpResponse response) {
        // Only LOAD_MORE appends pairs after the existing ones; any other fetch type starts the
        // pairs from empty.
        if (!FetchType.LOAD_MORE.equals(type)) {
            mTexts.clear();
        }
        // The menu id is taken from every response, before its type is checked.
        setMenuId(response.getMenuId());
        if (response instanceof ThemeListRes && ((ThemeListRes) response).response != null
                && ((ThemeListRes) response).response.themelist != null) {
            for (ThemeListRes.RESPONSE.THEMELIST theme : ((ThemeListRes) response).response.themelist) {
                StarPostBaseFragment.DetailParam param = new StarPostBaseFragment.DetailParam();
                // Every theme gets the THEME type code with its themeseq as id, while specials
                // keep their own type code and id.
                param.contstypecode = ContsTypeCode.THEME.code();
                param.contsid = theme.themeseq;
                add(param);
                mTexts.add(new String[] {theme.themetitle, theme.imagepath});
            }
        } else if (response instanceof StarPostSpecialListRes && ((StarPostSpecialListRes) response).response != null
                && ((StarPostSpecialListRes) response).response.speciallist != null) {
            for (StarPostSpecialListRes.RESPONSE.SPECIALLIST special : ((StarPostSpecialListRes) response).response.speciallist) {
                StarPostBaseFragment.DetailParam param = new StarPostBaseFragment.DetailParam();
                param.contstypecode = special.contstypecode;
                param.contsid = special.contsid;
                add(param);
                mTexts.add(new String[] {special.contstitle, special.contsimg});
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_starpost_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final StarPostBaseFragment.DetailParam param = getItem(position);
        // A position beyond mTexts gets {null, null}, which gives a blank title and a null image
        // load.
        String[] texts = position < mTexts.size() ? mTexts.get(position) : new String[] {null, null};
        holder.title.setText(texts[0]);
        // A null or empty path goes to load(null), so Glide clears the target instead of keeping a
        // recycled view's old picture.
        if (texts[1] != null && !texts[1].isEmpty()) {
            Glide.with(holder.image.getContext()).load(texts[1]).into(holder.image);
        } else {
            Glide.with(holder.image.getContext()).load((String) null).into(holder.image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The param captured at bind time is the one opened when the row is tapped.
                mOpener.openDetail(param);
            }
        });
    }
}
