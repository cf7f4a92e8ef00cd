/*
 * Passes the adapter's selected positions to updateSwitch with false, the flag
 * ToggleStatusClickListener sends for a closed row.
 */
package com.calbetor.iot.home.terminal

import android.view.View

internal class BatchOpenClickListener(private val activity: TerminalActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val selectedPositions = activity.adapter.getSelectList()
        activity.updateSwitch(selectedPositions, false)
    }
}
