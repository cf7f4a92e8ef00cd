/*
 * Confirms the road dialog by handing its select value to selectListener, if one is set, then
 * dismissing it.
 */
package com.calbetor.iot.home.terminal

import android.view.View

internal class ConfirmClickListener(private val dialog: SelectRoadDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        if (dialog.selectListener != null)
            dialog.selectListener.onTerminalSelected(dialog.select)
        dialog.dismiss()
    }
}
