/*
 * On each animator frame, applies zoom * (1 - f) to a DropZoomScrollView, where f is the animated
 * Float: zoom 200 and f 0.25 give 150, and the result reaches 0 when f reaches 1.
 */
package com.selmedor.framework.widget;

import android.animation.ValueAnimator;

class ZoomAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final DropZoomScrollView scrollView;
    final float zoom;

    ZoomAnimatorListener(DropZoomScrollView dropZoomScrollView, float zoom) {
        scrollView = dropZoomScrollView;
        this.zoom = zoom;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float f = (Float) valueAnimator.getAnimatedValue();
        scrollView.setZoom((this.zoom - (this.zoom * f)));
    }
}
