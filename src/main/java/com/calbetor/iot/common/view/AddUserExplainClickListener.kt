/*
 * Closes the add-user explanation dialog through dismissSafely on any click, reporting nothing.
 */
package com.calbetor.iot.common.view

import android.view.View

internal class AddUserExplainClickListener(private val dialog: AddUserExplainDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismissSafely()
    }
}
