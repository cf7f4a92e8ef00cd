package com.selmedor.framework.widget.imageloader;

import android.content.Context;

/**
 * RoundedCornersTransformation with a radius given in pixels. Only ALL corners are rounded.
 */
public class RoundCornersTransformation extends RoundedCornersTransformation {

    public enum CornerType {
        ALL
    }

    public RoundCornersTransformation(Context context, int px, CornerType cornerType) {
        super(context);
        radius = px;
    }
}
