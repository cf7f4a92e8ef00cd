/*
 * Builds the list of parents a line can follow and opens the road dialog with followAddr
 * preselected. The list starts with a fixed MAIN entry and then adds every other line whose follow
 * is MAIN, so the line itself never appears.
 */
package com.calbetor.iot.home.ggp

import android.view.View
import com.calbetor.iot.common.util.IotUtils
import com.calbetor.iot.model.WgLineSetting

internal class RoadDialogClick(val activity: OnOffActivity, val addr: String, var followAddr: String, val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        //获取线路进线直连列表
        val ggpList = ArrayList<WgLineSetting>()
        val zhilian = WgLineSetting("MAIN", "进线直连", "MAIN")
        ggpList.add(zhilian)
        for (drs in activity.wgLineSettingList) {
            if ("MAIN" == drs.follow
                    && drs.addr != addr) {
                // Overwrites addrName on the shared list entry with the switch status text.
                drs.addrName = IotUtils.getSwitchStatus(drs.addr, activity.listGGPSwitchStatus)
                ggpList.add(drs)
            }
        }

        val selectRoadDialog = SelectGGPRoadDialog.newInstance(followAddr, ggpList)
        selectRoadDialog.setSelectListener(RoadSelectCallback(this, ggpList))
        selectRoadDialog.show(activity.supportFragmentManager, "selectRoadDialog")
    }
}
