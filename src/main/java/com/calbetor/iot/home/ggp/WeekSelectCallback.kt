package com.calbetor.iot.home.ggp

import android.text.TextUtils
import android.widget.TextView
import com.calbetor.iot.R
import com.calbetor.iot.home.time.SelectWeekDialog

internal class WeekSelectCallback(val parent: WeekDialogClick) : SelectWeekDialog.SelectListener {
    override fun onSelected(selectStrList: ArrayList<String>, enStrList: ArrayList<String>) {
        // When all seven days are picked, the label shows 每天 and weekDay gets the full fixed list,
        // each day followed by a comma as below; enStrList is ignored.
        if (selectStrList.size == 7) {
            val weekTv = parent.activity.findViewById<TextView>(R.id.tv_week)
            weekTv.setText("每天")
            parent.activity.weekDay = "Mon,Tues,Wed,Thur,Fri,Sat,Sun,"
        } else {
            // Each entry gets a trailing comma. The display text drops its last comma, but the
            // English text keeps it. For example, Mon and Wed give "Mon,Wed,".
            var selectedWeeks = ""
            for (str in selectStrList) {
                selectedWeeks += "$str,"
            }
            var selectedWeeksEn = ""
            for (weekEn in enStrList) {
                selectedWeeksEn += "$weekEn,"
            }

            val weekTv = parent.activity.findViewById<TextView>(R.id.tv_week)
            // The length check skips trimming when nothing was selected, which leaves an empty
            // label.
            if (selectedWeeks.length > 1)
                selectedWeeks = selectedWeeks.substring(0, selectedWeeks.length - 1)

            weekTv.setText(selectedWeeks)
            if (TextUtils.isEmpty(selectedWeeksEn))
                parent.activity.weekDay = ""
            else
                parent.activity.weekDay = selectedWeeksEn
        }
    }
}
