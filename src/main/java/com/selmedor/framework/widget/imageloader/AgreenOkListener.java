package com.selmedor.framework.widget.imageloader;

import com.bumptech.glide.request.RequestOptions;

/**
 * Stands for the options class Glide's annotation processor generates: GlideRequest and
 * GlideRequests keep their options in it, and every option method they call is RequestOptions'
 * own.
 */
public final class AgreenOkListener extends RequestOptions {
}
