/*
 * Opens the soft keyboard for the dialog's et_pwd field, looked up from its view on each run.
 */
package com.calbetor.iot.common.view

import com.calbetor.iot.R
import com.calbetor.iot.widgets.ClearEditText
import app.util.KeyboardUtils

internal class InputDevicePwdFocusRunnable(private val dialog: InputDevicePwdDialog) : Runnable {

    override fun run() {
        KeyboardUtils.showSoftInput(dialog.view?.findViewById<ClearEditText>(R.id.et_pwd))
    }
}
