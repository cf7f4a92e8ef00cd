/*
 * Opens the detail screen for a tapped device, choosing the activity from the device's pcode.
 */
package com.calbetor.iot.type.fragment

import android.content.Intent
import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener
import com.calbetor.iot.home.devices.DeviceDetailActivity
import com.calbetor.iot.home.ggp.GGPDetailActivity

class DeviceItemClickListener(val fragment: DeviceListFragment) : OnItemClickListener {
    override fun onItemClick(view: View?, position: Int) {
        // Reads the tapped position from the adapter's own list.
        val item = fragment.adapter.dataList[position]
        val code = item.pcode
        val intent: Intent
        // pcode "3" opens GGPDetailActivity; "1" and every other value, null included, open
        // DeviceDetailActivity.
        if ("1" == code) {
            intent = Intent(fragment.activity, DeviceDetailActivity::class.java)
        } else if ("3" == code) {
            intent = Intent(fragment.activity, GGPDetailActivity::class.java)
        } else {
            intent = Intent(fragment.activity, DeviceDetailActivity::class.java)
        }
        // The device id goes in the "id" extra and its tag in the "title" extra.
        intent.putExtra("id", item.id)
        intent.putExtra("title", item.tag)
        fragment.startActivity(intent)
    }
}
