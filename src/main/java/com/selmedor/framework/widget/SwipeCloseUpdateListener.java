/*
 * Scrolls the SwipeMenuView horizontally to each value the animator produces, keeping the vertical
 * scroll at 0; the animator must produce Integer values or the cast fails.
 */
package com.selmedor.framework.widget;

import android.animation.ValueAnimator;

class SwipeCloseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SwipeMenuView swipeMenuView;

    SwipeCloseUpdateListener(SwipeMenuView swipeMenuView) {
        this.swipeMenuView = swipeMenuView;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.swipeMenuView.scrollTo((Integer) valueAnimator.getAnimatedValue(), 0);
    }
}
