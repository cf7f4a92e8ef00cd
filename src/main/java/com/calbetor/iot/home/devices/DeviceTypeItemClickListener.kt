/*
 * Selects a left-list category: records its position, redraws the left list, and requests the
 * categories for that item's code.
 */
package com.calbetor.iot.home.devices

import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener

class DeviceTypeItemClickListener(private val activity: AddDeviceActivity): OnItemClickListener {

    override fun onItemClick(view: View, position: Int) {
        activity.apply {
            selectPosition = position
            leftAdapter.notifyDataSetChanged()
            getCategorys(leftAdapter.dataList[position].code)
        }
    }

}
