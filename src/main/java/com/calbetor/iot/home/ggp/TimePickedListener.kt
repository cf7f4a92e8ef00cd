/*
 * Receives the picker's chosen time and writes it into tv_select_hs in hour-minute format,
 * reaching the view through the click listener's activity.
 */
package com.calbetor.iot.home.ggp

import android.view.View
import android.widget.TextView
import app.util.DateUtils
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.calbetor.iot.R
import java.util.Date

/**
 * 时间选择监听
 */
class TimePickedListener(private val clickListener: SelectTimeClickListener): OnTimeSelectListener {

	override fun onTimeSelect(date: Date?, v: View?) {
		// A null date leaves the current text unchanged.
		if (date == null) {
			return
		}
		clickListener.activity.findViewById<TextView>(R.id.tv_select_hs).text = DateUtils.format(date, DateUtils.HOUR_MINUTE_FORMAT)
	}
}
