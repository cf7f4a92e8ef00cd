/*
 * Dismiss listener that first notifies the popup's callback, then passes the dismissal on to the
 * wrapped listener when one was given.
 */
package com.selmedor.framework.view;

import android.widget.PopupWindow;

class ChainedDismissListener implements PopupWindow.OnDismissListener {
    ChainedDismissListener(BasePopupWindow popup, PopupWindow.OnDismissListener delegate) {
        this.delegate = delegate;
        this.popup = popup;
    }

    private final PopupWindow.OnDismissListener delegate;
    private final BasePopupWindow popup;

    @Override
    public void onDismiss() {
        // Reads the popup's callback at dismissal time, not at construction.
        this.popup.callback.onPopupDismiss(this.popup);

        if (delegate != null) {
            delegate.onDismiss();
        }
    }
}
