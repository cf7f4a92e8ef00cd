package com.calbetor.iot.type

import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener
import com.calbetor.iot.model.Area
import com.calbetor.iot.type.fragment.DeviceListFragment

class AreaItemClickListener(
    private val popup: AreaPopupClickListener
): OnItemClickListener {
    override fun onItemClick(view: View?, position: Int) {
        val areaList = popup.fragment.selectAreaListPop!!.dataList
        val com = areaList!![position] as Area
        val idStr = com.id.toString()
        // Picking the area that is already selected does nothing, so the tabs are not asked to
        // reload the same filter.
        if (popup.fragment.addressIdStr == idStr)
            return
        popup.fragment.addressIdStr = idStr
        // Every tab gets the new area id, so switching tabs keeps the same filter.
        for (fragment in popup.fragment.fragmentList) {
            if (fragment is DeviceListFragment) {
                fragment.setAddressIdSearch(popup.fragment.addressIdStr)
            }
        }
    }
}
