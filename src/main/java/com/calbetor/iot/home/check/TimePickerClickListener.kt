/*
 * Opens an hour-and-minute picker for the self-check screen, and TimePickedListener handles the
 * chosen time. If the tv_select_hs text parses in the hour-minute format, the picker starts at
 * that time.
 */
package com.calbetor.iot.home.check

import android.view.View
import android.widget.TextView
import app.util.DateUtils
import app.util.StringUtils
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.calbetor.iot.R

internal class TimePickerClickListener(val activity: SelfCheckActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // 只选择时和分
        val pvTime = TimePickerBuilder(activity, TimePickedListener(this))
                .setType(booleanArrayOf(false, false, false, true, true, false))
                .build()
        val selectText = activity.findViewById<TextView>(R.id.tv_select_hs).text.toString()
        if (!StringUtils.isEmpty(selectText)) {
            // If the text cannot be parsed, the result is null and the picker keeps its default
            // date.
            val c = DateUtils.parseCalendar(selectText, DateUtils.HOUR_MINUTE_FORMAT)
            if (c != null) {
                pvTime.setDate(c)
            }
        }
        pvTime.show()
    }
}
