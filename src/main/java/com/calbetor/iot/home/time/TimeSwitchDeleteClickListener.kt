/*
 * Deletes the clicked timer by sending the device id and the timer's autoid as a string, and keeps
 * the row position for TimeSwitchDeleteCallback.
 */
package com.calbetor.iot.home.time

import android.view.View
import com.calbetor.iot.api2.DeviceService
import com.calbetor.iot.model.TimeSwithc

internal class TimeSwitchDeleteClickListener(
        val activity: TimeSwitchActivity, val timeSwitch: TimeSwithc, val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        DeviceService.deleteTimer(
                activity.deviceId, "${timeSwitch.autoid}", TimeSwitchDeleteCallback(this, activity))
    }
}
