/*
 * Sets the SwipeMenuView's isOpen flag to true once the animator it is attached to ends, so the
 * menu counts as open only after the scroll has finished.
 */
package com.selmedor.framework.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SwipeOpenEndListener extends AnimatorListenerAdapter {
    final SwipeMenuView swipeMenuView;

    SwipeOpenEndListener(SwipeMenuView swipeMenuView) {
        this.swipeMenuView = swipeMenuView;
    }

    public void onAnimationEnd(Animator animator) {
        this.swipeMenuView.isOpen = true;
    }
}
