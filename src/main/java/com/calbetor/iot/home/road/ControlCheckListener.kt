/*
 * Checkbox listener that asks RoadSetingActivity to turn remote control on or off for one
 * terminal's address, mapping checked to 1 and unchecked to 0.
 */
package com.calbetor.iot.home.road

import android.widget.CompoundButton

import app.util.Logger

import com.calbetor.iot.model.Terminal

class ControlCheckListener(
        private val activity: RoadSetingActivity,
        private val terminal: Terminal
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        Logger.d(activity.getTag(), "cb_control==" + isChecked)
        activity.setControl(terminal.addr, if (isChecked) 1L else 0L)
    }
}
