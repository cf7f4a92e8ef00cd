/*
 * Receives the devices picked in the permission fragment and rebuilds AddUserActivity's idList and
 * summary text from them.
 */
package com.calbetor.iot.home.user

import android.view.View
import android.widget.TextView
import com.calbetor.iot.R
import com.calbetor.iot.model.Devices

class SelectPermissionListener(private val owner: ShowPermissionClickListener) : SelectUserPermissionFragment.SelectListListener {

    override fun onDevicesSelected(deviceList: List<Devices>) {
        // idList is cleared first so it holds only the latest pick. For example, tags A and B show
        // as "A;B;", with a trailing separator.
        owner.activity.idList.clear()
        var text = ""
        for (devices in deviceList) {
            text += devices.tag + ";"
            owner.activity.idList.add(devices.id)
        }
        (owner.activity.findViewById<View>(R.id.tv_select_permission) as TextView).text = text
    }
}
