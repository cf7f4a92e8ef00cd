/*
 * Applies a picked day of the month to the activity's shared state and to its label.
 */
package com.calbetor.iot.home.check

import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.calbetor.iot.R

class DayPickerListener(private val selectDayClick: SelectDayClickListener) : OnOptionsSelectListener {
    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View) {
        selectDayClick.activity.selectDayPos = options1
        // options1 is the index into dayList, which holds 1..31, so index 4 gives day 5. The value
        // is stored as Any, hence the cast back to Int.
        selectDayClick.activity.selectDay = selectDayClick.activity.dayList[options1] as Int
        val tv_select_day = selectDayClick.activity.findViewById<TextView>(R.id.tv_select_day)
        val string = selectDayClick.activity.resources.getString(R.string.lbl_month)
        val day = selectDayClick.activity.selectDay
        // The lbl_month format gets the day number, the same way SelfCheckCallback fills this
        // label.
        tv_select_day.text = String.format(string, day)
    }
}
