/*
 * Opens the time picker for the add-timer form. A type must be chosen first because it decides
 * both the picker columns and the format used to read the current value back.
 */
package com.calbetor.iot.home.ggp

import android.view.View
import android.widget.TextView
import app.util.DateUtils
import app.util.StringUtils
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.calbetor.iot.R

internal class TimePickerClick(val activity: GGPAddTimeSwitchActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.typePos < 0)
            activity.showToast("请先选择类型")
        else {
            // Column flags in the picker's year, month, day, hour, minute, second order. A single
            // task shows year through minute, and a cyclic task shows only hour and minute.
            // Seconds are off for both.
            val single = booleanArrayOf(true, true, true, true, true, false)
            val cycle = booleanArrayOf(false, false, false, true, true, false)
            val pvTime = TimePickerBuilder(activity, GGPTimePickListener(this))
                    .setType(if (activity.typePos == 0) single else cycle)
                    .build()
            val tvTime = activity.findViewById<TextView>(R.id.tv_time)
            val time = tvTime.text.toString()
            // The current field value is preset only when it is non-empty and parses with the
            // format of the chosen type, as GGPTimePickListener writes it.
            if (!StringUtils.isEmpty(time)) {
                val cNow = DateUtils.parseCalendar(time, if (activity.typePos == 0) activity.dateTimeFormat else activity.timeFormat)
                if (cNow != null)
                    pvTime.setDate(cNow)
            }

            pvTime.show()
        }
    }
}
