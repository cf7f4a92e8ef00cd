/*
 * Passes the name confirmed in EditNameDialog, through the owning title listener, to the detail
 * activity's updateDeviceTag.
 */
package com.calbetor.iot.home.ggp

import com.calbetor.iot.common.view.EditNameDialog

class EditNameConfirmListener(private val owner: TitleEditClickListener) :
    EditNameDialog.NameChangeListener {

    override fun onNameChanged(name: String) {
        owner.activity.updateDeviceTag(name)
    }
}
