package com.selmedor.framework.widget.imageloader;

/**
 * Holds the single ImageLoader, created when first asked for.
 */
class ImageLoaderHolder {
    static final ImageLoader INSTANCE = new ImageLoader();
}
