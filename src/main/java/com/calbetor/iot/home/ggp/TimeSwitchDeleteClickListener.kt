package com.calbetor.iot.home.ggp

import android.view.View
import com.calbetor.iot.model.GGPTimeSwitch
import com.calbetor.iot.api2.GgpApi

internal class TimeSwitchDeleteClickListener(val activity: GGPTimeSwitchActivity, val timeSwitch: GGPTimeSwitch, val position: Int): View.OnClickListener {

    /**
     * Sends the addr and tag of the timer the row was bound with.
     */
    override fun onClick(v: View) {
        GgpApi.cancelTimer(
            activity.deviceId,
            timeSwitch.addr,
            timeSwitch.tag,
            TimeSwitchResponse(this, activity)
        )
    }

}
