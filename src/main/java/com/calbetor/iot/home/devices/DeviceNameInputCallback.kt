/*
 * Passes the name confirmed in the tag edit dialog to DeviceDetailActivity.updateDeviceTag,
 * reaching the activity through the owning DeviceTagEditClickListener.
 */
package com.calbetor.iot.home.devices

import com.calbetor.iot.common.view.EditNameDialog

class DeviceNameInputCallback internal constructor(private val owner: DeviceTagEditClickListener) : EditNameDialog.NameChangeListener {
    override fun onNameChanged(name: String) {
        owner.activity.updateDeviceTag(name)
    }
}
