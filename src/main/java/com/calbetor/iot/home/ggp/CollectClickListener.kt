package com.calbetor.iot.home.ggp

import android.view.View
import com.calbetor.iot.api2.DeviceApi

class CollectClickListener(val activity: GGPDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The pre-request value is handed on so the callback flips from the same value that was
        // negated here.
        val isCollect = activity.device?.isCollect

        DeviceApi.setCommon(
            activity.deviceId, !isCollect!!,
            CollectStatusCallback(this, isCollect)
        )
    }
}
