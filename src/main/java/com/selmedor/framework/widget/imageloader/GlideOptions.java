package com.selmedor.framework.widget.imageloader;

import com.bumptech.glide.request.RequestOptions;

/**
 * Written by hand as Glide's annotation processor would generate it: GlideRequest and
 * GlideRequests keep their options in it, and every option method they call is RequestOptions'
 * own.
 */
public final class GlideOptions extends RequestOptions {
}
