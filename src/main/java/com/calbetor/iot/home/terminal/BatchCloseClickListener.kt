/*
 * Passes the adapter's selected positions to updateSwitch with true, the flag
 * ToggleStatusClickListener sends for an open row.
 */
package com.calbetor.iot.home.terminal

import android.view.View

internal class BatchCloseClickListener(private val activity: TerminalActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val selectedPositions = activity.adapter.getSelectList()
        activity.updateSwitch(selectedPositions, true)
    }
}
