/*
 * Puts the terminal screen into edit mode through showTypeView with TYPE_EDIT.
 */
package com.calbetor.iot.home.terminal

import android.view.View

internal class EditClickListener(private val activity: TerminalActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.showTypeView(activity.TYPE_EDIT)
    }
}
