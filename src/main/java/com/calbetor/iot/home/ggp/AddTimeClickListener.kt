/*
 * Opens the add-schedule screen for the activity's device. Switch type "3" goes to
 * GGPAddTimeSwitchActivity and any other type goes to AddTimeSwitchActivity; both get the device
 * id under "id".
 */
package com.calbetor.iot.home.ggp

import android.content.Intent
import android.view.View
import com.calbetor.iot.home.time.AddTimeSwitchActivity

/**
 * 添加定时控制
 */
class AddTimeClickListener(val activity: GGPTimeSwitchActivity) : View.OnClickListener {

	override fun onClick(v: View?) {
		val intent: Intent
		if ("3" == activity.switchType) {
			intent = Intent(activity, GGPAddTimeSwitchActivity::class.java)
		} else {
			intent = Intent(activity, AddTimeSwitchActivity::class.java)
		}
		intent.putExtra("id", activity.deviceId)
		activity.startActivity(intent)
	}
}
