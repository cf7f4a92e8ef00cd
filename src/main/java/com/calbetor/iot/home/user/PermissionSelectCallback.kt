/*
 * Applies the devices picked in the permission dialog to the user details screen by rebuilding the
 * activity's id lists, showing their tags, then sending the update.
 */
package com.calbetor.iot.home.user

import android.widget.TextView
import com.calbetor.iot.R
import com.calbetor.iot.model.Devices

class PermissionSelectCallback(val host: PermissionDialogClickListener) : SelectUserPermissionFragment.SelectListListener {

    override fun onDevicesSelected(list: List<Devices>) {
        // Both lists are cleared first so they hold only the new pick; an empty pick leaves them
        // empty and the label blank.
        host.activity.idList.clear()
        host.activity.nowStrList.clear()
        var permissionStr = ""
        for (equipment in list) {
            // Each tag gets a trailing semicolon, e.g. tags A and B give "A;B;".
            permissionStr += equipment.tag + ";"
            host.activity.nowStrList.add(equipment.id.toString())
            host.activity.idList.add(equipment.id)
        }
        host.activity.findViewById<TextView>(R.id.tv_select_permission).text = permissionStr
        host.activity.updatePermission(host.activity.idList)
    }
}
