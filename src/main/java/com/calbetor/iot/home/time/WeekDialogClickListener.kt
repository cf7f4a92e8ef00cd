/*
 * Shows the week dialog. The first click builds it from activity.selectWeekList with
 * WeekSelectListener and caches it; later clicks reuse that dialog and its first argument list.
 */
package com.calbetor.iot.home.time

import android.view.View

class WeekDialogClickListener(val activity:AddTimeSwitchActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.selectWeekDialog == null) {
            activity.selectWeekDialog = SelectWeekDialog.newInstance(activity.selectWeekList)
            activity.selectWeekDialog!!.setSelectListener(WeekSelectListener(this))
        }
        activity.selectWeekDialog!!.show(activity.supportFragmentManager, "selectWeekDialog")
    }

}
