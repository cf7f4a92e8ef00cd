/*
 * Writes the picked date into tv_time. typePos 0 uses activity.dateTimeFormat, any other type
 * activity.timeFormat, which matches how TimePickClickListener parses the text back. A null date
 * leaves tv_time unchanged.
 */
package com.calbetor.iot.home.time

import android.view.View
import android.widget.TextView
import app.util.DateUtils
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.calbetor.iot.R
import java.util.Date

class TimePickedListener(private val host: TimePickClickListener): OnTimeSelectListener {
    override fun onTimeSelect(date: Date?, v: View?) {
        date ?: return
        if (host.activity.typePos == 0) {
            host.activity.findViewById<TextView>(R.id.tv_time).text = DateUtils.format(date, host.activity.dateTimeFormat)
        }else{
            host.activity.findViewById<TextView>(R.id.tv_time).text = DateUtils.format(date, host.activity.timeFormat)
        }
    }
}
