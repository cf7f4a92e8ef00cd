/*
 * Binds devices to permission rows with a tag, a name, an icon and a check box. Each device's
 * isSelect flag holds the selection. Rows are toggled through selectOrUnSelect, and getSelectLists
 * reads back the devices that are currently marked.
 */
package com.calbetor.iot.home.adapter

import android.content.Context
import android.widget.CheckBox
import com.selmedor.framework.view.ListBaseAdapter
import com.selmedor.framework.view.SuperViewHolder
import com.calbetor.iot.R
import com.calbetor.iot.common.util.ImageLoadUtils
import com.calbetor.iot.model.Devices

class SelectUserPerAdapter(contenxt: Context) : ListBaseAdapter<Devices>(contenxt) {
    override fun getLayoutId(): Int {
        return R.layout.item_select_permission
    }

    override fun onBindItemHolder(holder: SuperViewHolder, position: Int) {
        val devices = mDataList.get(position)
        holder.getTextView(R.id.tv_name).text = devices.tag
        holder.getTextView(R.id.tv_device_type).text = devices.name
        ImageLoadUtils.loadImage(context, devices.icon, holder.getImageView(R.id.iv_photo))
        val cb = holder.getView<CheckBox>(R.id.cb_select)
        // 防止重用
        cb.setOnCheckedChangeListener(DeviceCheckListener(devices))
        cb.isChecked = devices.isSelect
    }

    /**
     * This flips the flag of one device and then redraws every row. It requires pos to be a valid
     * index into the data list.
     */
    fun selectOrUnSelect(pos: Int) {
        val flag = mDataList.get(pos).isSelect
        mDataList.get(pos).isSelect = !flag
        notifyDataSetChanged()
    }

    /**
     * This returns a new list in adapter order. The list is empty when nothing is selected.
     */
    fun getSelectLists(): List<Devices> {
        val devicesList = ArrayList<Devices>()
        for (sDevice in mDataList) {
            if (sDevice.isSelect)
                devicesList.add(sDevice)
        }
        return devicesList
    }

}
