/*
 * Closes the add-timer screen without saving when its cancel control is clicked.
 */
package com.calbetor.iot.home.time

import android.view.View

internal class AddTimeSwitchCancelListener(private val activity: AddTimeSwitchActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
