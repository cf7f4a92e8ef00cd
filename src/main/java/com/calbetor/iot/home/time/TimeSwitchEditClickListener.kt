/*
 * Opens the timer editor for an existing timer, choosing the screen by typeCode the same way the
 * add action does, and passes the device id plus the timer itself.
 */
package com.calbetor.iot.home.time

import android.content.Intent
import android.view.View
import com.calbetor.iot.home.ggp.GGPAddTimeSwitchActivity
import com.calbetor.iot.model.TimeSwithc

internal class TimeSwitchEditClickListener(
        private val activity: TimeSwitchActivity, private val timeSwitch: TimeSwithc
) : View.OnClickListener {
    override fun onClick(v: View) {
        var intent = Intent(activity, AddTimeSwitchActivity::class.java)
        if ("3" == activity.typeCode) {
            intent = Intent(activity, GGPAddTimeSwitchActivity::class.java)
        }
        intent.putExtra("id", activity.deviceId)
        // The timer travels as the "object" extra, so TimeSwithc must be a type an Intent can
        // carry.
        intent.putExtra("object", timeSwitch)
        activity.startActivity(intent)
    }

}
