/*
 * Closes the name-editing dialog through dismissSafely on click, without reporting the typed name.
 */
package com.calbetor.iot.common.view

import android.view.View

internal class EditNameDialogCancelListener(private val dialog: EditNameDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismissSafely()
    }
}
