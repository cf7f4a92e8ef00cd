/*
 * Opens the device editor from a tapped right-list item, passing the house id, the item's name as
 * mode, and the selected left category's name as type.
 */
package com.calbetor.iot.home.devices

import android.content.Intent
import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener

class DeviceTypeEditClickListener(private val activity: AddDeviceActivity): OnItemClickListener {

    override fun onItemClick(view: View, position: Int) {
        val intent = Intent(activity, EditDeviceInfoActivity::class.java)
        //跳转编辑设备信息
        intent.putExtra("id", activity.houseId)
        intent.putExtra("mode", activity.adapter.dataList[position].name)
        intent.putExtra("type", activity.leftAdapter.dataList[activity.selectPosition].name)
        activity.startActivity(intent)
    }
}
