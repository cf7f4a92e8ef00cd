/*
 * Glide module that points the disk cache at the directory named by the app's config.
 */
package com.selmedor.framework.widget.imageloader;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.selmedor.framework.base.BaseApplication;

/**
 * Puts Glide's disk cache in the folder the app's provider names.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {

    String imageCacheDir;

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // The application context must be a BaseApplication; the path is stored before
        // ExternalDiskCacheFactory receives this module.
        imageCacheDir = ((BaseApplication) context.getApplicationContext()).getAppConfig().getImageCacheDir();
        builder.setDiskCache(new ExternalDiskCacheFactory(this));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // False stops Glide from also reading modules declared in the manifest.
        return false;
    }
}
