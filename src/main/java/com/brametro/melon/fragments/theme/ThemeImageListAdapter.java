/*
 * Adapts a theme content-list answer to the shared show-all grid. Only a ThemeContentListRes with
 * a body is accepted, its contents list becomes the cells, and each cell shows its content image.
 */
package com.brametro.melon.fragments.theme;

import android.content.Context;
import android.database.Cursor;

import com.brametro.melon.adapters.common.ShowAllGridAdapter;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.v4x.response.ThemeContentListRes;

import java.util.List;

/**
 * The cells of the theme's show-all grid (ThemeShowAllFragment): one image per page.
 */
public class ThemeImageListAdapter extends ShowAllGridAdapter<ThemeContentListRes.RESPONSE.CONTENTSLIST> {

    public ThemeImageListAdapter(ThemeShowAllFragment fragment, Context context, Cursor cursor) {
        super(context);
    }

    @Override
    protected boolean isCellResponse(HttpResponse response) {
        // Checking the body here lets getCells read response.contentslist without a null check of
        // its own.
        return response instanceof ThemeContentListRes && ((ThemeContentListRes) response).response != null;
    }

    @Override
    protected List<ThemeContentListRes.RESPONSE.CONTENTSLIST> getCells(HttpResponse response) {
        return ((ThemeContentListRes) response).response.contentslist;
    }

    @Override
    protected String getImageUrl(ThemeContentListRes.RESPONSE.CONTENTSLIST item) {
        return item.contsimg;
    }
}
