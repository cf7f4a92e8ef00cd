package com.calbetor.iot.home.devices

import android.view.View
import com.calbetor.iot.api2.DeviceApi

internal class CollectToggleClickListener(val activity: DeviceDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // The current state is captured here and handed on, so the callback negates the value that
        // was actually sent.
        val collect = activity.device?.isCollect
        DeviceApi.setCommon(activity.deviceId, !collect!!, CollectToggleCallback(this, collect))
    }
}
