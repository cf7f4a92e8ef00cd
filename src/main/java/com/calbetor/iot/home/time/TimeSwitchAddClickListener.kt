/*
 * Opens the timer editor for a new timer. It uses GGPAddTimeSwitchActivity when the device
 * typeCode is "3" and AddTimeSwitchActivity otherwise, and passes the device id as the "id" extra.
 */
package com.calbetor.iot.home.time

import android.content.Intent
import android.view.View
import com.calbetor.iot.home.ggp.GGPAddTimeSwitchActivity

internal class TimeSwitchAddClickListener(private val activity: TimeSwitchActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        var intent = Intent(activity, AddTimeSwitchActivity::class.java)
        if ("3" == activity.typeCode) {
            intent = Intent(activity, GGPAddTimeSwitchActivity::class.java)
        }
        intent.putExtra("id", activity.deviceId)
        activity.startActivity(intent)
    }
}
