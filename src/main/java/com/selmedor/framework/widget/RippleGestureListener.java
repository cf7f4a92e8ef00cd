/*
 * Handles long presses for a MaterialRippleLayout's gesture detector. onDown clears
 * longClickPerformed at the start of each gesture. onLongPress stores whether the child handled
 * performLongClick. Only when it did, it starts a ripple with no end action if rippleOnLongClick
 * is set, and then cancels the pending press.
 */
package com.selmedor.framework.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class RippleGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MaterialRippleLayout rippleLayout;

    RippleGestureListener(MaterialRippleLayout materialRippleLayout) {
        rippleLayout = materialRippleLayout;
    }

    public boolean onDown(MotionEvent motionEvent) {
        this.rippleLayout.longClickPerformed = false;
        return super.onDown(motionEvent);
    }

    public void onLongPress(MotionEvent motionEvent) {
        this.rippleLayout.longClickPerformed = this.rippleLayout.childView.performLongClick();
        if (this.rippleLayout.longClickPerformed) {
            if (this.rippleLayout.rippleOnLongClick) {
                this.rippleLayout.startRipple(null);
            }
            this.rippleLayout.cancelPressedEvent();
        }
    }
}
