package com.calbetor.iot.common.view

import android.view.View

/**
 * Closes the dialog through dismissSafely; no result is reported anywhere. Cancel, OK and the
 * close icon all only close the dialog.
 */
internal class AgreenDialogDismissListener(private val dialog: AgreenDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismissSafely()
    }
}
