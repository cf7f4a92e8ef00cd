package com.calbetor.iot.home.ggp

import android.view.View
import com.calbetor.iot.api2.DeviceApi
import kotlin.jvm.internal.Ref

class CollectClickListener(val activity: GGPDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The pre-request value is kept in ref so the callback flips from the same value that was
        // negated here.
        val ref = Ref.ObjectRef<Boolean?>()
        ref.element = activity.device?.isCollect

        DeviceApi.setCommon(
            activity.deviceId, !ref.element!!,
            CollectStatusCallback(this, ref)
        )
    }
}
