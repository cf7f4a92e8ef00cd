/*
 * Listener told when a BasePopupWindow is shown and when it is dismissed.
 */
package com.selmedor.framework.view;

public interface PopupCallback {
    void onPopupShow(BasePopupWindow popup);

    void onPopupDismiss(BasePopupWindow popup);
}
