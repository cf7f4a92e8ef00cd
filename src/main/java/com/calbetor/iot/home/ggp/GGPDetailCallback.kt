/*
 * Fills the device detail screen from a loaded Devices record and keeps it as activity.device,
 * where CollectClickListener and SetWifiClickListener read the favourite state and tag.
 */
package com.calbetor.iot.home.ggp

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.R
import com.calbetor.iot.common.util.ImageLoadUtils
import com.calbetor.iot.model.Devices

class GGPDetailCallback(private val activity: GGPDetailActivity) : ResultObserver<Devices>() {
    override fun onSuccess(result: Devices?) {
        // A null body returns before anything is stored, so an earlier device and the current
        // views stay as they were.
        if (result == null) return
        activity.device = result
        activity.findViewById<TextView>(R.id.tv_model).text = result.name
        // Only online == 1 counts as online; 0 or any other value gets the offline text and clears
        // the selected state.
        if (result.online == 1) {
            activity.findViewById<TextView>(R.id.tv_online).text = "在线"
            activity.findViewById<TextView>(R.id.tv_online).isSelected = true
        } else {
            activity.findViewById<TextView>(R.id.tv_online).text = "离线"
            activity.findViewById<TextView>(R.id.tv_online).isSelected = false
        }

        // Same selected-state and text pairing that CollectStatusCallback applies after a toggle,
        // so both paths render tv_status alike; the view is made visible here.
        val collect = result.isCollect
        activity.findViewById<TextView>(R.id.tv_status).isSelected = collect
        if (collect) {
            activity.findViewById<TextView>(R.id.tv_status).setText(R.string.device_use_yes)
        } else {
            activity.findViewById<TextView>(R.id.tv_status).setText(R.string.device_use_no)
        }
        activity.findViewById<TextView>(R.id.tv_status).visibility = View.VISIBLE

        // Falls back to activity.getDeviceWifiNameByLocal(), then to an empty string.
        var wifiName = result.wifiName
        if (TextUtils.isEmpty(wifiName)) {
            wifiName = activity.getDeviceWifiNameByLocal()
            if (TextUtils.isEmpty(wifiName)) {
                wifiName = ""
            }
        }
        activity.findViewById<TextView>(R.id.tv_wifi_name).text = wifiName
        ImageLoadUtils.loadRoundedImage(
            activity,
            result.icon,
            2,
            activity.findViewById<ImageView>(R.id.iv_photo)
        )

        // isAirSwitch is true only when pcode equals this literal exactly; a null pcode gives
        // false.
        activity.isAirSwitch = "空开" == result.pcode
    }

    override fun onFailure(code: Int, msg: String?) {
        activity.showToast(msg!!)
    }
}
