/*
 * Closes the add-device explanation dialog through dismissSafely when the attached view is
 * clicked.
 */
package com.calbetor.iot.common.view

import android.view.View

internal class AddDeviceExplainClickListener(private val dialog: AddDeviceExplainDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismissSafely()
    }
}
