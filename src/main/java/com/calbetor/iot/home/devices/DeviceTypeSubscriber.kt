/*
 * Handles a device-type query in two modes chosen by the keyword: without one, the enabled types
 * fill the left list and the first one's categories are loaded; with one, the results go straight
 * into the right list.
 */
package com.calbetor.iot.home.devices

import android.text.TextUtils
import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.model.DeviceType
import java.util.ArrayList

class DeviceTypeSubscriber(private val activity: AddDeviceActivity, private val keyword: String?): ResultObserver<List<DeviceType>>() {

    override fun onFailure(code: Int, msg: String?) {
        activity.showToast(msg!!)
    }

    override fun onSuccess(data: List<DeviceType>?) {
        if (data == null || data.isEmpty()) {
            activity.adapter.clear()
            return
        }
        if (TextUtils.isEmpty(keyword)) {
            val results = ArrayList<DeviceType>()
            for (type in data) {
                if (type.state) {
                    results.add(type)
                }
            }
            // With no enabled type, both lists are left as they were.
            if (results.isEmpty()) return
            activity.leftAdapter.items = results
            activity.getCategorys(results[0].code)
        } else {
            activity.adapter.items = data
        }
    }

}
