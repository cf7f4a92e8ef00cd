/*
 * Leaves edit mode by switching the terminal screen back to TYPE_NORMAL.
 */
package com.calbetor.iot.home.terminal

import android.view.View

internal class CancelEditClickListener(private val activity: TerminalActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.showTypeView(activity.TYPE_NORMAL)
    }
}
