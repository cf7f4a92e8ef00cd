/*
 * Opens the repeat-day dialog. It is created and given WeekSelectCallback only on the first click,
 * so later clicks reuse the same instance and listener.
 */
package com.calbetor.iot.home.ggp

import android.view.View
import com.calbetor.iot.home.time.SelectWeekDialog

internal class WeekDialogClick(val activity: GGPAddTimeSwitchActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.selectWeekDialog == null) {
            activity.selectWeekDialog = SelectWeekDialog.newInstance(activity.selectWeekList, true)
            activity.selectWeekDialog!!.setSelectListener(WeekSelectCallback(this))
        }
        activity.selectWeekDialog!!.show(activity.supportFragmentManager, "selectWeekDialog")
    }
}
