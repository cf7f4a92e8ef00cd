/*
 * Loads an image URL into an ImageView through GlideApp; callers reach the shared instance through
 * getInstance and ImageLoaderHolder.
 */
package com.selmedor.framework.widget.imageloader;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoader {

    public static ImageLoader getInstance() {
        return ImageLoaderHolder.INSTANCE;
    }

    public void displayImage(Context context, ImageView imageView, String url) {
        GlideApp.with(context).load(url).into(imageView);
    }
}
