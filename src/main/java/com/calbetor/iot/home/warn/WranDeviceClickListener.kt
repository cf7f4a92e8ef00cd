/*
 * Opens the alarm list for the tapped device. The device id always goes in as "id". The pcode goes
 * in as "type" only when it is "3", so other devices open with the list's default type.
 */
package com.calbetor.iot.home.warn

import android.content.Intent
import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener

class WranDeviceClickListener(private val activity: WranDeviceListActivity) : OnItemClickListener {

    override fun onItemClick(view: View, position: Int) {
        val id = activity.devices[position].id
        val pcode = activity.devices[position].pcode
        var intent = Intent(activity, WranListActivity::class.java)
        if ("3" == pcode) {
            intent = Intent(activity, WranListActivity::class.java)
            intent.putExtra("type", pcode)
        }
        intent.putExtra("id", id)
        activity.startActivity(intent)
    }
}
