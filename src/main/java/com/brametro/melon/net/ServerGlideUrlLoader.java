package com.brametro.melon.net;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

/**
 * Glide's loader of web images, with each URL passed through {@link OkHttpStack#redirect} first:
 * images of the service's hosts load from the server that -Dmelon.server names, as the API calls
 * do. Registered for GlideUrl in MelonAppBase, so String and Uri loads of http(s) images use it.
 */
public class ServerGlideUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        return new HttpUrlFetcher(new GlideUrl(OkHttpStack.redirect(model.toStringUrl())));
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new ServerGlideUrlLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
