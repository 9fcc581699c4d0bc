/*
 * Adapts a story image-list answer to the shared show-all grid. It accepts only a
 * StoryImageListRes that has a body, uses that body's thumbnail list as the cells, and shows each
 * cell's image path as its picture.
 */
package com.brametro.melon.fragments.story;

import android.content.Context;
import android.database.Cursor;

import com.brametro.melon.adapters.common.ShowAllGridAdapter;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.v4x.response.StoryImageListRes;

import java.util.List;

/**
 * The cells of the story's show-all grid (StoryShowAllFragment): one image per page.
 */
public class StoryImageListAdapter extends ShowAllGridAdapter<StoryImageListRes.RESPONSE.THUMBNAILLIST> {

    public StoryImageListAdapter(StoryShowAllFragment fragment, Context context, Cursor cursor) {
        super(context);
    }

    @Override
    protected boolean isCellResponse(HttpResponse response) {
        // The body check here lets getCells read response.thumbnaillist without a null check of
        // its own.
        return response instanceof StoryImageListRes && ((StoryImageListRes) response).response != null;
    }

    @Override
    protected List<StoryImageListRes.RESPONSE.THUMBNAILLIST> getCells(HttpResponse response) {
        return ((StoryImageListRes) response).response.thumbnaillist;
    }

    @Override
    protected String getImageUrl(StoryImageListRes.RESPONSE.THUMBNAILLIST item) {
        return item.imagepath;
    }
}
