/*
 * Opens an EditNameDialog with an empty starting name. The entered name goes to
 * TagNameInputCallback, which shows it as the current tag in AddDeviceTagActivity.
 */
package com.calbetor.iot.home.devices

import android.view.View
import com.calbetor.iot.common.view.EditNameDialog

internal class AddTagClickListener(val activity: AddDeviceTagActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        EditNameDialog.newInstance("编辑设备标签", "")
                .setNameListener(TagNameInputCallback(this))
                .show(activity.supportFragmentManager, "EditNameDialog")
    }
}
