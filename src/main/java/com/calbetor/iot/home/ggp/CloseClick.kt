/*
 * Closes the add-timer activity on click without saving the form.
 */
package com.calbetor.iot.home.ggp

import android.view.View

internal class CloseClick(val activity: GGPAddTimeSwitchActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
