/*
 * Saves the typed room name, first to local records and then to the server with
 * DeviceService.addHouse under the activity's id.
 */
package com.calbetor.iot.home.activity

import android.text.TextUtils
import android.view.View
import com.calbetor.iot.api2.DeviceService
import kotlinx.android.synthetic.main.activity_add_room.*

class SaveRoomClickListener(val activity: AddRoomActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentName = activity.et_des.text.toString()
        // An empty name shows a toast and stops before any record is written or request is sent.
        if (TextUtils.isEmpty(currentName)) {
            activity.showToast("地址不能为空")
            return
        }
        activity.addLocalRecord(currentName)
        DeviceService.addHouse(
                activity.id,
                currentName,
                SaveRoomCallback(this,activity)
        )
    }
}
