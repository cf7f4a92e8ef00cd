package com.selmedor.framework.widget.imageloader;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Written by hand as Glide's annotation processor would generate it. Glide builds GlideRequests
 * through com.bumptech.glide.GeneratedAppGlideModuleImpl, which also applies MyAppGlideModule.
 */
public final class GlideApp {
    private GlideApp() {
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
