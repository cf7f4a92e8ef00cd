/*
 * Checkbox listener that asks RoadSetingActivity to show or hide one terminal's switch, sending 1
 * when checked and 0 when unchecked, and logs each change.
 */
package com.calbetor.iot.home.road

import android.widget.CompoundButton

import app.util.Logger

import com.calbetor.iot.model.Terminal

class VisibleCheckListener(
        private val activity: RoadSetingActivity,
        private val terminal: Terminal
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        Logger.d(activity.getTag(), "cb_visable==" + isChecked)
        activity.setVisible(terminal.addr, if (isChecked) 1L else 0L)
    }
}
