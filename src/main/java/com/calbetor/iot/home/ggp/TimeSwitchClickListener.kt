package com.calbetor.iot.home.ggp

import android.view.View
import com.calbetor.iot.model.GGPTimeSwitch
import com.calbetor.iot.api2.GgpApi
import kotlin.jvm.internal.Ref

internal class TimeSwitchClickListener(val activity: GGPTimeSwitchActivity, val timeSwitchRef: Ref.ObjectRef<GGPTimeSwitch>, val position: Int): View.OnClickListener {

    /**
     * The Ref is read at click time, so the current timer's addr and tag are sent.
     */
    override fun onClick(v: View) {
        GgpApi.DeviceCommands.saveTimers(
            activity.deviceId,
            timeSwitchRef.element.addr,
            timeSwitchRef.element.tag,
            TimeSwitchResponse(this, activity)
        )
    }

}
