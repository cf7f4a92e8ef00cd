/*
 * Shows btn_start only while the manual (hand) check box is ticked, so a manual check can only be
 * started with that option on.
 */
package com.calbetor.iot.home.check

import android.view.View
import android.widget.CompoundButton
import kotlinx.android.synthetic.main.activity_self_check.*

class HandCheckedListener(private val activity: SelfCheckActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            activity.btn_start.visibility = View.VISIBLE
        } else {
            activity.btn_start.visibility = View.GONE
        }
    }
}
