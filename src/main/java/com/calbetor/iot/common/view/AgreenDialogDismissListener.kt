package com.calbetor.iot.common.view

import android.view.View

/**
 * Closes the dialog through dismissSafely; no result is reported anywhere.
 */
internal class AgreenDialogDismissListener(private val dialog: AgreenDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismissSafely()
    }
}
