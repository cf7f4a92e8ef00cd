/*
 * Handles the switch-status load started by OpenTimeSwitchClickListener. It hides the loading
 * indicator on both outcomes, and on success it opens GGPTimeSwitchActivity with the device id,
 * type "3" and the addr of each returned line.
 */
package com.calbetor.iot.home.ggp

import android.content.Intent
import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.model.GGPSwitchStatus

class TimeSwitchCallback(private val outer: OpenTimeSwitchClickListener) : ResultObserver<List<GGPSwitchStatus>>() {
    override fun onSuccess(result: List<GGPSwitchStatus>?) {
        openTimeSwitch(result)
    }

    override fun onFailure(code: Int, msg: String?) {
        outer.activity.dismissLoading()
        outer.activity.showToast(msg!!)
    }

    fun openTimeSwitch(data: List<GGPSwitchStatus>?) {
        outer.activity.dismissLoading()

        // A null list only hides the loading; an empty list still opens the page with an empty
        // "list" extra.
        if (data != null) {
            val lines = arrayListOf<String>()
            for (d in data) {
                lines.add(d.addr)
            }
            val intent = Intent(outer.activity, GGPTimeSwitchActivity::class.java)
            intent.putExtra("id", outer.activity.deviceId)
            intent.putExtra("type", "3")
            intent.putStringArrayListExtra("list", lines)
            outer.activity.startActivity(intent)
        }
    }
}
