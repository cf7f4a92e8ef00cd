/*
 * Key listener on the dimming mask: the back key removes the mask and is consumed without
 * dismissing the popup itself, and other keys pass through unhandled.
 */
package com.selmedor.framework.view;

import android.view.KeyEvent;
import android.view.View;

class PopupKeyListener implements View.OnKeyListener {

    PopupKeyListener(BasePopupWindow popup) {
        this.popup = popup;
    }

    private final BasePopupWindow popup;

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            popup.removeMask();
            return true;
        }
        return false;
    }
}
