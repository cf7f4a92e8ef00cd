/*
 * Fills DeviceDetailActivity's detail screen from a fetched Devices record. It first stores the
 * record as activity.device, which the click listeners and the toggle callback later read. It then
 * sets the model name, online badge, collect status, Wi-Fi name and rounded icon. A null result
 * leaves both the screen and the stored device unchanged, and a failure only shows the message.
 */
package com.calbetor.iot.home.devices

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.R
import com.calbetor.iot.common.util.ImageLoadUtils
import com.calbetor.iot.model.Devices

class DeviceDetailCallback(private val activity: DeviceDetailActivity) : ResultObserver<Devices>() {

    override fun onSuccess(devices: Devices?) {
        if (devices == null) {
            return
        }

        activity.device = devices

        val tvTag = activity.findViewById<TextView>(R.id.tv_model)
        tvTag.text = devices.name

        // Only online == 1 counts as online. Any other value, such as 0 or 2, shows the offline
        // text with the view deselected.
        if (devices.online == 1) {
            activity.findViewById<TextView>(R.id.tv_online).text = "在线"
            activity.findViewById<TextView>(R.id.tv_online).isSelected = true
        } else {
            activity.findViewById<TextView>(R.id.tv_online).text = "离线"
            activity.findViewById<TextView>(R.id.tv_online).isSelected = false
        }

        val collect = devices.isCollect
        activity.findViewById<TextView>(R.id.tv_status).isSelected = collect
        if (collect) {
            activity.findViewById<TextView>(R.id.tv_status).setText(R.string.device_use_yes)
        } else {
            activity.findViewById<TextView>(R.id.tv_status).setText(R.string.device_use_no)
        }
        // tv_status is made visible here, after its selection state and text already match
        // isCollect.
        activity.findViewById<TextView>(R.id.tv_status).visibility = View.VISIBLE

        // Falls back to the device's wifiName, then getDeviceWifiNameByLocal(), then "". So tv_wifi_name is
        // never set to null.
        var wifiName = devices.wifiName
        if (TextUtils.isEmpty(wifiName)) {
            wifiName = activity.getDeviceWifiNameByLocal()
            if (TextUtils.isEmpty(wifiName)) {
                wifiName = ""
            }
        }

        activity.findViewById<TextView>(R.id.tv_wifi_name).text = wifiName

        ImageLoadUtils.loadRoundedImage(activity, devices.icon, 2, activity.findViewById<ImageView>(R.id.iv_photo))
    }

    override fun onFailure(code: Int, msg: String?) {
        activity.showToast(msg!!)
    }
}
