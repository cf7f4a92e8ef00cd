/*
 * Closes the device-password dialog with plain dismiss on click, reporting no input.
 */
package com.calbetor.iot.common.view

import android.view.View

internal class InputDevicePwdCancelListener(private val dialog: InputDevicePwdDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
