/*
 * Checks the add-timer form in a fixed order: lines, type, weekdays, time, then action. Each
 * failed check shows a toast and stops. Once all checks pass, it sends the timer through
 * DeviceService.updateTimer, with a RefreshSubscriber to handle the reply.
 */
package com.calbetor.iot.home.time

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.util.StringUtils
import com.calbetor.iot.R
import com.calbetor.iot.api2.DeviceService

internal class AddTimeSwitchSubmitListener(val activity: AddTimeSwitchActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val secIds = activity.adapter.getSelectList()
        if (secIds == null || secIds.isEmpty()) {
            activity.showToast("请至少选择一条线路")
            return
        }
        var secIdStr = ""
        // Selected positions index into the adapter's items, and their addr values are joined with
        // commas; for example, positions [0, 2] with addrs 5 and 7 build "5,7,".
        for (i in 0 until secIds.size) {
            val index = secIds[i]
            val addr = activity.adapter.getItems()[index].addr
            secIdStr += "$addr,"
        }
        // Drops the trailing comma; the empty check above means at least one address was appended.
        secIdStr = secIdStr.substring(0, secIdStr.length - 1)

        if (activity.typePos == -1) {
            activity.showToast("请选择类型")
            return
        }
        // A repeat frequency is required only when typePos is 1; other types skip this check.
        if (activity.typePos == 1 && StringUtils.isEmpty(activity.weekDay)) {
            activity.showToast("请选择重复频率")
            return
        }

        val tvTime = activity.findViewById<TextView>(R.id.tv_time)
        var time = tvTime.text.toString()
        if (TextUtils.isEmpty(time)) {
            activity.showToast("请选择时间")
            return
        }
        // Append seconds when only hours and minutes are given
        if (time.split(":").size == 2) {
            time += ":00"
        }

        if (activity.opPos == -1) {
            activity.showToast("请选择操作")
            return
        }
        // The action is sent as its label, "开" or "关", the form the list and the edit screen read.
        val op = activity.opSelectList[activity.opPos]
        // switchId and autoId go through unchanged from the activity.
        DeviceService.updateTimer(activity.switchId, activity.autoId, op, time, secIdStr,
                activity.weekDay, RefreshSubscriber(this, activity))
    }
}
