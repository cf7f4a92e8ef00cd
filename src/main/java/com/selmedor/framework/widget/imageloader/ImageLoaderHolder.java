package com.selmedor.framework.widget.imageloader;

/**
 * This is an empty, package-private class with no members.
 */
class ImageLoaderHolder {
}
