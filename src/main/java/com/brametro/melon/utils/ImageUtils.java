package com.brametro.melon.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Loading the images of lists into their views.
 */
public class ImageUtils {
    private ImageUtils() {
    }

    /**
     * Loads an artist's image into the view, cut to a circle when circle is set. tag is the tag
     * the view was given for this row: a recycled view with another tag keeps its placeholder.
     */
    public static void displayArtistYouthCircle(Context context, ImageView imageView, String url, boolean circle, int tag) {
        if (context == null || imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (!(imageView.getTag() instanceof Integer) || ((Integer) imageView.getTag()).intValue() != tag) {
            return;
        }
        final ImageView target = imageView;
        final int rowTag = tag;
        BitmapRequestBuilder<String, Bitmap> request = Glide.with(context).load(url).asBitmap();
        if (circle) {
            request = request.transform(new CropCircleTransformation(context));
        }
        // Loaded aside and shown only while the view still has this row's tag.
        request.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                if (target.getTag() instanceof Integer && ((Integer) target.getTag()).intValue() == rowTag) {
                    target.setImageBitmap(bitmap);
                }
            }
        });
    }
}
