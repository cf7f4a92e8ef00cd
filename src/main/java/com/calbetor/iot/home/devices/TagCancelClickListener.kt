/*
 * Calls showNowTag(false) on AddDeviceTagActivity to drop the current tag choice.
 */
package com.calbetor.iot.home.devices

import android.view.View

internal class TagCancelClickListener(private val activity: AddDeviceTagActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.showNowTag(false)
    }
}
