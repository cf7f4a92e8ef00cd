/*
 * Closes the role-change dialog through dismissSafely on click, without reporting a choice.
 */
package com.calbetor.iot.common.view

import android.view.View

internal class ChangeRoleDialogDismissListener(private val dialog: ChangeRoleDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismissSafely()
    }
}
