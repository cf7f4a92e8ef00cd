package com.calbetor.iot.common.view

import android.view.View

/**
 * Cancel only closes the dialog; no result is reported anywhere.
 */
internal class AgreenDialogCancelListener(private val dialog: AgreenDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismissSafely()
    }
}
