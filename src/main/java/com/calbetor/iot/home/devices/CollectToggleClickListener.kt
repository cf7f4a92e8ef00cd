package com.calbetor.iot.home.devices

import android.view.View
import com.calbetor.iot.api2.DeviceApi
import kotlin.jvm.internal.Ref

internal class CollectToggleClickListener(val activity: DeviceDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // The current state is captured in a shared holder so the callback negates the value that
        // was actually sent.
        val collectRef = Ref.ObjectRef<Boolean?>()
        collectRef.element = activity.device?.isCollect
        DeviceApi.setCommon(activity.deviceId, !collectRef.element!!, CollectToggleCallback(this, collectRef))
    }
}
