/*
 * Turns the day labels reported by SelectWeekDialog into the tv_week text and the activity.weekDay
 * string.
 */
package com.calbetor.iot.home.time

import android.text.TextUtils
import android.widget.TextView
import com.calbetor.iot.R

class WeekSelectListener(private val host:WeekDialogClickListener) : SelectWeekDialog.SelectListener {
    override fun onSelected(selectStrList: ArrayList<String>, enStrList: ArrayList<String>) {
        // All seven days selected gives a fixed all-days label and the fixed seven-character
        // weekDay.
        if (selectStrList.size == 7) {
            host.activity.findViewById<TextView>(R.id.tv_week).text = "每天"
            host.activity.weekDay = "一二三四五六日"
        } else {
            var selectStr = ""
            for (item in selectStrList) {
                selectStr += "$item "
            }
            // Labels are joined with a trailing space that is then cut: "周一 周三 " becomes "周一 周三".
            // No days leaves both tv_week and weekDay empty.
            host.activity.findViewById<TextView>(R.id.tv_week).text = if (selectStr.length > 1) {
                selectStr.substring(0, selectStr.length - 1)
            } else {
                selectStr
            }

            if (TextUtils.isEmpty(selectStr)) {
                host.activity.weekDay = ""
            } else {
                // Dropping the shared prefix character and the spaces turns "周一 周三 " into "一三".
                host.activity.weekDay = selectStr.replace("周", "").replace(" ", "")
            }
        }
    }

}
