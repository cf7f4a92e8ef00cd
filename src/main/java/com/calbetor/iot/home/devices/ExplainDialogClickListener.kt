/*
 * Shows the add-device explanation dialog over the form, each click creating a new dialog under
 * the same fragment tag.
 */
package com.calbetor.iot.home.devices

import android.view.View
import com.calbetor.iot.common.view.AddDeviceExplainDialog

class ExplainDialogClickListener(private val activity: AddDeviceNormlaActivity): View.OnClickListener {

    override fun onClick(view: View) {
        val explainDialog = AddDeviceExplainDialog()
        explainDialog.show(activity.supportFragmentManager, "AddDeviceExplainDialog")
    }

}
