/*
 * Writes the picked time into tv_select_hs as hour and minute text. saveAutoSelfCheck later splits
 * that text on ":".
 */
package com.calbetor.iot.home.check

import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import app.util.DateUtils
import com.calbetor.iot.R
import java.util.Date

internal class TimePickedListener(private val timeSelectClick: TimePickerClickListener) : OnTimeSelectListener {
    override fun onTimeSelect(date: Date?, v: View?) {
        if(date==null)
            return
        // Only hour and minute are kept; the date part of the picked Date is dropped.
        val format = DateUtils.format(date, DateUtils.HOUR_MINUTE_FORMAT)
        val tv_time = timeSelectClick.activity.findViewById<TextView>(R.id.tv_select_hs)
        tv_time.text = format
    }
}
