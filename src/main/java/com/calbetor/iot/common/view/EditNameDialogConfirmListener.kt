/*
 * Confirms the name edit: an empty field shows a toast and keeps the dialog open, otherwise the
 * listener, if set, gets the text and the dialog closes.
 */
package com.calbetor.iot.common.view

import android.text.TextUtils
import android.view.View
import app.util.ToastUtil

internal class EditNameDialogConfirmListener(private val dialog: EditNameDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        // Only a zero-length field is refused; a name made of spaces passes.
        if (TextUtils.isEmpty(dialog.etName.text)) {
            ToastUtil.showToast("名称不能为空")
            return
        }
        if (dialog.listener != null) {
            dialog.listener.onNameChanged(dialog.etName.text.toString())
        }
        dialog.dismissSafely()
    }
}
