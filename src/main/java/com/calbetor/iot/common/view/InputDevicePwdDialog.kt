package com.calbetor.iot.common.view

import android.os.Bundle
import android.view.View
import com.selmedor.framework.base.BaseDialogFragment
import com.calbetor.iot.R
import kotlinx.android.synthetic.main.dialog_input_device_pwd.*

/**
 * Asks for the device password. A non-empty value goes to the listener, then the dialog closes.
 */
class InputDevicePwdDialog : BaseDialogFragment() {

    internal var listener: PasswordInputListener? = null

    override fun getContentView(): Int {
        return R.layout.dialog_input_device_pwd
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The keyboard request runs 200 ms later through the handler, as in EditNameDialog.
        handler.postDelayed(InputDevicePwdFocusRunnable(this@InputDevicePwdDialog), 200)
    }

    override fun initView(view: View) {
        btn_ok.setOnClickListener(InputDevicePwdConfirmListener(this@InputDevicePwdDialog))
        btn_cancel.setOnClickListener(InputDevicePwdCancelListener(this@InputDevicePwdDialog))
    }

    override fun initData() {

    }

    fun setPasswordInputListener(listener: PasswordInputListener) {
        this.listener = listener
    }

    interface PasswordInputListener {
        fun onInput(password: String)
    }
}
