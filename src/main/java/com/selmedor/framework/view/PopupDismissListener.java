/*
 * Dismiss listener installed after a show with a callback; it tells the popup's callback that the
 * popup was dismissed, reading the callback at that moment.
 */
package com.selmedor.framework.view;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    PopupDismissListener(BasePopupWindow popup) {
        this.popup = popup;
    }
    private final BasePopupWindow popup;

    @Override
    public void onDismiss() {
        this.popup.callback.onPopupDismiss(this.popup);
    }
}
