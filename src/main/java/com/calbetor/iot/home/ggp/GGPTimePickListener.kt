/*
 * Writes the time chosen in the picker into tv_time; a null date is ignored.
 */
package com.calbetor.iot.home.ggp

import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.calbetor.iot.R
import java.util.Date
import app.util.DateUtils

internal class GGPTimePickListener(val owner: TimePickerClick) : OnTimeSelectListener {
    override fun onTimeSelect(date: Date?, v: View?) {
        if (date == null) {
            return
        }

        // Type 0 is the type whose weekday row is hidden, so it shows dateTimeFormat; every other
        // type uses timeFormat.
        if (owner.activity.typePos == 0) {
            owner.activity.findViewById<TextView>(R.id.tv_time).text = DateUtils.format(date, owner.activity.dateTimeFormat)
        } else {
            owner.activity.findViewById<TextView>(R.id.tv_time).text = DateUtils.format(date, owner.activity.timeFormat)
        }

    }
}
