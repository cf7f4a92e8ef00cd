/*
 * Applies an area picked in the area popup. The chosen row's id becomes the TypeFragment's
 * addressIdStr and is passed to every DeviceListFragment page through setAddressIdSearch.
 */
package com.calbetor.iot.type

import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener
import com.calbetor.iot.type.fragment.DeviceListFragment

class AreaItemClickListener(
    private val clickListener: AreaPopupClickListener
): OnItemClickListener {
    override fun onItemClick(view: View?, position: Int) {
        val areaList = clickListener.fragment.selectAreaListPop!!.dataList
        val area = areaList[position]
        val idStr = area.id.toString()
        // Picking the area that is already selected returns early, so the pages are not updated
        // when nothing has changed.
        if (clickListener.fragment.addressIdStr == idStr)
            return
        clickListener.fragment.addressIdStr = idStr
        for (fragment in clickListener.fragment.fragmentList) {
            if (fragment is DeviceListFragment) {
                fragment.setAddressIdSearch(clickListener.fragment.addressIdStr)
            }
        }
    }
}
