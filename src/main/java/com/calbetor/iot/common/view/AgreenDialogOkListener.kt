package com.calbetor.iot.common.view

import android.view.View

/**
 * OK also only closes the dialog; no choice is reported.
 */
internal class AgreenDialogOkListener(private val dialog: AgreenDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismissSafely()
    }
}
