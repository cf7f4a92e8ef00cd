/*
 * Handles the result of a tag rename sent from DeviceDetailActivity. On success it posts the
 * list-refresh event and shows the new name in both the title bar and the name field.
 */
package com.calbetor.iot.home.devices

import android.app.Activity
import android.widget.TextView
import com.selmedor.framework.rx.LoadingResultObserver
import com.selmedor.framework.widget.MyTitleBar
import com.calbetor.iot.R
import org.simple.eventbus.EventBus

class DeviceNameCallback(private val activity: DeviceDetailActivity, private val deviceName: String, host: Activity) : LoadingResultObserver<Any>(host) {
    override fun onFailure(code: Int, msg: String?) {
        // A failed rename leaves both labels showing the old name.
        activity.showToast(msg!!)
    }

    override fun onSuccess(payload: Any?) {
        EventBus.getDefault().post(1, "refershDeviceList")
        activity.findViewById<MyTitleBar>(R.id.my_titlebar).getTv_middle().setText(deviceName)
        activity.findViewById<TextView>(R.id.tv_name).setText(deviceName)
    }
}
