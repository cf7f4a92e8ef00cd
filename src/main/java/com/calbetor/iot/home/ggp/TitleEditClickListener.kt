/*
 * Opens EditNameDialog prefilled with the title bar's current titlt text; the confirmed name goes
 * through EditNameConfirmListener to the activity's updateDeviceTag.
 */
package com.calbetor.iot.home.ggp

import android.view.View
import com.selmedor.framework.widget.MyTitleBar
import com.calbetor.iot.R
import com.calbetor.iot.common.view.EditNameDialog

class TitleEditClickListener(val activity: GGPDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val titlt = activity.findViewById<MyTitleBar>(R.id.my_titlebar).titlt
        EditNameDialog.newInstance("编辑设备标签名称", titlt)
            .setNameListener(EditNameConfirmListener(this))
            .show(activity.supportFragmentManager, "EditNameDialog")
    }
}
