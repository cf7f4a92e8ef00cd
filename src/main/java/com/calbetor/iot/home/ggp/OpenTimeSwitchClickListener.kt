/*
 * Starts the switch-status load for the detail activity's device; TimeSwitchCallback reaches the
 * activity back through this listener.
 */
package com.calbetor.iot.home.ggp

import android.view.View
import com.calbetor.iot.api2.GgpApi

class OpenTimeSwitchClickListener(val activity: GGPDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 先加载回路开关状态，成功后打开定时开关页面
        GgpApi.loadSwitchStatus(activity.deviceId, TimeSwitchCallback(this))
    }
}
