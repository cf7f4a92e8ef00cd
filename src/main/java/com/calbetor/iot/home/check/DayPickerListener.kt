package com.calbetor.iot.home.check

import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.calbetor.iot.R

/**
 * Writes the day picked in the options picker back to the activity.
 */
class DayPickerListener(private val group: SelectDayClickListener) : OnOptionsSelectListener {
    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View) {
        group.activity.selectDayPos = options1
        // options1 indexes dayList, so position 0 is day 1. Position and day are set together so
        // they stay in step.
        group.activity.selectDay = group.activity.dayList[options1] as Int
        val tv_select_day = group.activity.findViewById<TextView>(R.id.tv_select_day)
        val string = group.activity.resources.getString(R.string.lbl_month)
        val day = group.activity.selectDay
        tv_select_day.text = String.format(string, day)
    }
}
