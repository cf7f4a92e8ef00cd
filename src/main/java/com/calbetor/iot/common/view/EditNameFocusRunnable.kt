/*
 * Opens the soft keyboard for the name field and puts the cursor after its existing text.
 */
package com.calbetor.iot.common.view

import app.util.KeyboardUtils

internal class EditNameFocusRunnable(private val dialog: EditNameDialog) : Runnable {

    override fun run() {
        KeyboardUtils.showSoftInput(dialog.etName)
        dialog.etName.setSelection(dialog.etName.text.toString().length)
    }
}
