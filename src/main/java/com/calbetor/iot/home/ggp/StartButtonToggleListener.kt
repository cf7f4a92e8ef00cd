/*
 * Shows btn_start while cb_hand is ticked and hides it when unticked, so the manual start button
 * can only be reached with that box checked.
 */
package com.calbetor.iot.home.ggp

import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import com.calbetor.iot.R

/**
 * 手动启动复选框点击监听
 */
class StartButtonToggleListener(private val activity: GGPSelfCheckActivity): CompoundButton.OnCheckedChangeListener {

	override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
		if (isChecked) {
			activity.findViewById<Button>(R.id.btn_start).visibility = View.VISIBLE
		} else {
			activity.findViewById<Button>(R.id.btn_start).visibility = View.GONE
		}
	}
}
