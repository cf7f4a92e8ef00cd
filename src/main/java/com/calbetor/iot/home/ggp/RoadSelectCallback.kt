/*
 * Handles a choice in the road dialog by storing the picked address in selectGatherAddr and
 * showing its name in tv_connect_mode. It then asks the server to bind the line at parent.addr to
 * that address. The label changes before the server answers, and LineSettingCallback updates the
 * cached state only on success.
 */
package com.calbetor.iot.home.ggp

import android.widget.TextView
import app.util.Logger
import com.calbetor.iot.R
import com.calbetor.iot.api2.GgpApi
import com.calbetor.iot.common.util.IotUtils
import com.calbetor.iot.model.WgLineSetting

internal class RoadSelectCallback(val parent: RoadDialogClick, val roads: ArrayList<WgLineSetting>) : SelectGGPRoadDialog.SelectListener {
    override fun onSelect(roadSetting: WgLineSetting?) {
        // Without a selection nothing changes and the server is not called.
        parent.activity.selectGatherAddr = roadSetting?.addr ?: return
        Logger.log(parent.activity.logTag, "进线直连选择===" + parent.activity.selectGatherAddr)
        val tvConMode = parent.activity.findViewById<TextView>(R.id.tv_connect_mode)
        tvConMode.setText(IotUtils.getWgLineName(parent.activity.selectGatherAddr, roads))
        GgpApi.bindParent(parent.activity.gatewayId, parent.addr, parent.activity.selectGatherAddr, LineSettingCallback(this))
    }
}
