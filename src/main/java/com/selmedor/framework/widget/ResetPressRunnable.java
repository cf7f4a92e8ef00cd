/*
 * Runnable that clears the pressed state of the MaterialRippleLayout's child view when it runs.
 */
package com.selmedor.framework.widget;

class ResetPressRunnable implements Runnable {
    final MaterialRippleLayout rippleLayout;

    ResetPressRunnable(MaterialRippleLayout materialRippleLayout) {
        rippleLayout = materialRippleLayout;
    }

    public void run() {
        rippleLayout.childView.setPressed(false);
    }
}
