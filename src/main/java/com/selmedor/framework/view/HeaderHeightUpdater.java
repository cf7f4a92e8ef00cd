/*
 * Animator listener that copies each animated integer into the refresh header's visible height,
 * driving animateToHeight frame by frame.
 */
package com.selmedor.framework.view;

import android.animation.ValueAnimator;

class HeaderHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    HeaderHeightUpdater(RefreshHeaderView header) {
        this.header = header;
    }
    private final RefreshHeaderView header;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The value is a boxed Integer because animateToHeight builds the animator with ofInt.
        header.setVisibleHeight((Integer) animation.getAnimatedValue());
    }
}
