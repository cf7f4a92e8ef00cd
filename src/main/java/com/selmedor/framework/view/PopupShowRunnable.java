/*
 * Deferred show posted by showCenter to a decor view; when it runs, it shows the popup centered
 * over that view with no offset.
 */
package com.selmedor.framework.view;

import android.view.Gravity;
import android.view.View;

class PopupShowRunnable implements Runnable {
    PopupShowRunnable(BasePopupWindow popup, View decor) {
        this.popup = popup;
        this.decor = decor;
    }
    private final BasePopupWindow popup;
    private final View decor;

    @Override
    public void run() {
        this.popup.showAtLocation(this.decor, Gravity.CENTER, 0, 0);
    }
}
