/*
 * Shows the ll_auto row while the compound button this listens to is checked. When it is
 * unchecked, the row is set to GONE, so it takes no layout space.
 */
package com.calbetor.iot.home.ggp

import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import com.calbetor.iot.R

class AutoSwitchListener(val activity: GGPSelfCheckActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked)
            activity.findViewById<LinearLayout>(R.id.ll_auto).visibility = View.VISIBLE
        else
            activity.findViewById<LinearLayout>(R.id.ll_auto).visibility = View.GONE
    }
}
