/*
 * Fills the device editor from a lookup: stores the device on the activity and shows its code and
 * pcode.
 */
package com.calbetor.iot.home.devices

import android.widget.TextView
import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.R
import com.calbetor.iot.model.Devices

class DeviceInfoSubscriber(private val activity: EditDeviceInfoActivity): ResultObserver<Devices>() {

    /**
     * Failures leave the earlier device and labels untouched.
     */
    override fun onFailure(code: Int, msg: String?) {

    }

    override fun onSuccess(t: Devices?) {
        if (t == null) return
        activity.device = t
        activity.findViewById<TextView>(R.id.tv_model).text = t.code
        activity.findViewById<TextView>(R.id.tv_type).text = t.pcode
    }
}
