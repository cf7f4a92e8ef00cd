/*
 * Opens GGPAddTimeSwitchActivity to edit one schedule, passing the device id as "id" and the
 * chosen GGPTimeSwitch as "object".
 */
package com.calbetor.iot.home.ggp

import android.content.Intent
import android.view.View
import com.calbetor.iot.model.GGPTimeSwitch

/**
 * 编辑定时控制
 */
class EditTimeClickListener(val activity: GGPTimeSwitchActivity, private val selectedItem: GGPTimeSwitch) : View.OnClickListener {

	override fun onClick(v: View?) {
		// This replaces the activity's own intent property, so later reads of activity.intent
		// return this intent.
		activity.intent = Intent(activity, GGPAddTimeSwitchActivity::class.java)
		activity.intent.putExtra("id", activity.deviceId)
		activity.intent.putExtra("object", selectedItem)
		activity.startActivity(activity.intent)
	}
}
