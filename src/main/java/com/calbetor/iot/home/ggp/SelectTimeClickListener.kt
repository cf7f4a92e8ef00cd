/*
 * Opens a time picker limited to hour and minute, preset from the current tv_select_hs text when
 * that text parses as hour:minute. TimePickedListener writes the chosen time back.
 */
package com.calbetor.iot.home.ggp

import android.view.View
import android.widget.TextView
import app.util.DateUtils
import app.util.StringUtils
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.calbetor.iot.R

/**
 * 选择时、分
 */
class SelectTimeClickListener(val activity: GGPSelfCheckActivity): View.OnClickListener {

	override fun onClick(v: View?) {
		var build = TimePickerBuilder(activity, TimePickedListener(this))
		// The flags are, in order, year, month, day, hour, minute and second.
		build = build.setType(booleanArrayOf(false, false, false, true, true, false))
		val tvTime = build.build()
		val timeStr = activity.findViewById<TextView>(R.id.tv_select_hs).text.toString()
		if (!StringUtils.isEmpty(timeStr)) {
			val time = DateUtils.parseCalendar(timeStr, DateUtils.HOUR_MINUTE_FORMAT)
			if (time != null) {
				tvTime.setDate(time)
			}
		}
		tvTime.show()
	}
}
