/*
 * Opens an EditNameDialog prefilled with the title bar's current text, read from MyTitleBar.titlt.
 * The confirmed name goes to DeviceNameInputCallback, which hands it to updateDeviceTag.
 */
package com.calbetor.iot.home.devices

import android.view.View
import com.selmedor.framework.widget.MyTitleBar
import com.calbetor.iot.R
import com.calbetor.iot.common.view.EditNameDialog

internal class DeviceTagEditClickListener(val activity: DeviceDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val myTitleBar = activity.findViewById<MyTitleBar>(R.id.my_titlebar)
        val tag = myTitleBar.titlt
        EditNameDialog.newInstance("编辑设备标签名称", tag)
                .setNameListener(DeviceNameInputCallback(this))
                .show(activity.supportFragmentManager, "EditNameDialog")
    }
}
