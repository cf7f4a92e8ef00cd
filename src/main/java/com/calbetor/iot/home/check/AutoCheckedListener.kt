/*
 * Shows the ll_auto panel while the auto self-check box is ticked and removes it from the layout
 * (GONE, not just hidden) when unticked.
 */
package com.calbetor.iot.home.check

import android.view.View
import android.widget.CompoundButton
import kotlinx.android.synthetic.main.activity_self_check.*

class AutoCheckedListener(private val activity: SelfCheckActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            activity.ll_auto.visibility = View.VISIBLE
        } else {
            activity.ll_auto.visibility = View.GONE
        }
    }
}
