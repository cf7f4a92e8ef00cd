/*
 * Handles the save button of the add-timer screen. It checks the form in a fixed order: lines,
 * type, repeat days when typePos is 1, time, then operation. It shows a toast at the first gap;
 * otherwise it sends one saveSchedule request, and RefreshCallback handles the result.
 */
package com.calbetor.iot.home.ggp

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.util.StringUtils
import com.calbetor.iot.R
import com.calbetor.iot.api2.GgpApi

internal class AddSaveClick(val activity: GGPAddTimeSwitchActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val set = activity.adapter.getSelectList()
        if (set == null || set.isEmpty())
            activity.showToast("请至少选择一条线路")
        else {
            var lineAddr = ""
            for (i in 0..(set.size - 1)) {
                lineAddr += activity.adapter.items[set[i]].addr.toString() + ","
            }
            // Drops the trailing comma. The empty-selection check above keeps this from running on
            // an empty string. Example: indices 0 and 2 with addrs 5 and 7 give "5,7," and then
            // "5,7".
            lineAddr = lineAddr.substring(0, lineAddr.length - 1)

            if (activity.typePos == -1)
                activity.showToast("请选择类型")
            else if (activity.typePos == 1 && StringUtils.isEmpty(activity.weekDay))
                activity.showToast("请选择重复频率")
            else {
                val tvTime = activity.findViewById<TextView>(R.id.tv_time)
                val time = tvTime.text.toString()
                if (TextUtils.isEmpty(time))
                    activity.showToast("请选择时间")
                else {
                    if (activity.opPos == -1)
                        activity.showToast("请选择操作")
                    else {
                        val action = if (activity.opPos == 0) "ON" else "OFF"
                        val taskType = if (activity.typePos == 0) "SINGLE" else "CYCLE"
                        // opPos 0 maps to ON and typePos 0 to SINGLE, and weekDay is put in front
                        // of the time text for either type.
                        GgpApi.saveSchedule(activity.id, lineAddr, taskType, action, activity.weekDay + time, RefreshCallback(this, activity))
                    }
                }
            }
        }
    }
}
