/*
 * Ends a ripple animation on a MaterialRippleLayout. Unless the ripple is persistent, it sets the
 * radius to 0 and the alpha back to the layout's default. It then runs the stored click action
 * when one was given and delayed clicks are enabled, and finally clears the child's pressed state.
 */
package com.selmedor.framework.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RippleAnimatorListener extends AnimatorListenerAdapter {
    final Runnable endAction;
    final MaterialRippleLayout rippleLayout;

    RippleAnimatorListener(MaterialRippleLayout materialRippleLayout, Runnable runnable) {
        rippleLayout = materialRippleLayout;
        endAction = runnable;
    }

    public void onAnimationEnd(Animator animator) {
        if (!this.rippleLayout.ripplePersistent) {
            this.rippleLayout.setRadius(0.0f);
            this.rippleLayout.setRippleAlpha(this.rippleLayout.defaultAlpha);
        }
        if (this.endAction != null && this.rippleLayout.rippleDelayClick) {
            this.endAction.run();
        }
        this.rippleLayout.childView.setPressed(false);
    }
}
