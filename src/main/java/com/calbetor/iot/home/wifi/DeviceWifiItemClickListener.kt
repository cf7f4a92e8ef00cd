/*
 * Returns a tapped Wi-Fi entry to whatever started WifiListFromDeviceActivity. The entry's wifi
 * value goes into the result intent under "name", then RESULT_OK is set and the activity finishes.
 */
package com.calbetor.iot.home.wifi

import android.app.Activity
import android.content.Intent
import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener
import com.calbetor.iot.model.DWifiModel

internal class DeviceWifiItemClickListener : OnItemClickListener {


    private val activity: WifiListFromDeviceActivity

    constructor(activity: WifiListFromDeviceActivity) {
        this.activity = activity
    }

    override fun onItemClick(view: View?, position: Int) {
        val intent = Intent()
        activity.run {
            // position indexes dataList directly; a null entry still finishes with RESULT_OK, just
            // without the extra.
            val item: DWifiModel.DataBean? = dataList[position]
            item?.let { intent.putExtra("name", it.wifi) }
        }
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
