/*
 * Shows a fixed explanation dialog about adding a user, taken from its layout; the only wiring is
 * the close icon, handled by AddUserExplainClickListener.
 */
package com.calbetor.iot.common.view

import android.view.View
import com.selmedor.framework.base.BaseDialogFragment
import com.calbetor.iot.R
import kotlinx.android.synthetic.main.dialog_adduser_explain.*

class AddUserExplainDialog : BaseDialogFragment() {


    override fun getContentView(): Int {
        return R.layout.dialog_adduser_explain
    }

    override fun initData() {

    }

    override fun initView(view: View) {

        iv_close.setOnClickListener(AddUserExplainClickListener(this@AddUserExplainDialog))
    }


}
