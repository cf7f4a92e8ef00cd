package com.calbetor.iot.home.time

import android.view.View
import android.widget.TextView
import app.util.DateUtils
import app.util.StringUtils
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.calbetor.iot.R

class TimePickClickListener(val activity: AddTimeSwitchActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        // A negative typePos means no type is chosen yet, and the picker format depends on it.
        if (activity.typePos < 0) {
            activity.showToast("请先选择类型")
            return
        }
        // Flags follow the picker's order of year, month, day, hour, minute, second. sureType
        // shows year through minute; hourTypes shows only hour and minute.
        val sureType = booleanArrayOf(true, true, true, true, true, false)
        val hourTypes = booleanArrayOf(false, false, false, true, true, false)
        var pvTime = TimePickerBuilder(activity,TimePickedListener(this))
                .setType(if (activity.typePos == 0) sureType else hourTypes)
                .build();
        val timeStr = activity.findViewById<TextView>(R.id.tv_time).text.toString()
        if (!StringUtils.isEmpty(timeStr)) {
            // Parsed with the format the shown time was written in (the same choice as
            // TimePickedListener). When that yields null, the picker opens at its default time.
            DateUtils.parseCalendar(timeStr, if (activity.typePos == 0) activity.dateTimeFormat else activity.timeFormat)?.let {
                pvTime.setDate(it)
            }
        }
        pvTime.show()
    }
}
