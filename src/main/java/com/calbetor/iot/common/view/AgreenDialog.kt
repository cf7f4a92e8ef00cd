/*
 * Shows a dialog from the dialog_agreen layout with nothing to load. Cancel, confirm and the close
 * icon each get their own AgreenDialogDismissListener bound to this dialog, so all three share one
 * handler type.
 */
package com.calbetor.iot.common.view

import android.view.View
import com.selmedor.framework.base.BaseDialogFragment
import com.calbetor.iot.R
import kotlinx.android.synthetic.main.dialog_agreen.*

class AgreenDialog : BaseDialogFragment() {

    override fun getContentView(): Int {
        return R.layout.dialog_agreen
    }

    override fun initData() {

    }

    override fun initView(view: View) {

        btn_cancel.setOnClickListener(AgreenDialogDismissListener(this))
        btn_ok.setOnClickListener(AgreenDialogDismissListener(this))
        iv_close.setOnClickListener(AgreenDialogDismissListener(this))
    }
}
