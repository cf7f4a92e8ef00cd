/*
 * Login screen whose fields and buttons are wired in initView to separate listener classes, each
 * given this activity. mController and the two hint methods are internal, so those listeners in
 * the same module can reach them.
 */
package com.calbetor.iot.mine.activity

import app.util.ColorSpanUtil
import com.selmedor.framework.base.BaseActivity
import com.calbetor.iot.R
import com.calbetor.iot.common.util.ValidateCodeButton
import kotlinx.android.synthetic.main.activity_login.*

/**
 * 登录（注册）
 */

class LoginActivity : BaseActivity() {
    override fun getContentView(): Int {
        return R.layout.activity_login
    }

    // Created in initView, so reading it earlier throws UninitializedPropertyAccessException.
    internal lateinit var mController: ValidateCodeButton

    override fun initView() {
        mController = ValidateCodeButton(tv_getcode)
        et_phone.addTextChangedListener(PhoneTextWatcher(this@LoginActivity))
        et_code.addTextChangedListener(LoginInputTextWatcher(this@LoginActivity))
        tv_getcode.setOnClickListener(GetCodeClickListener(this@LoginActivity))
        btn_login.setOnClickListener(LoginClickListener(this@LoginActivity))
        tv_fwxy.setOnClickListener(ServiceAgreementClickListener(this@LoginActivity))
        tv_yszc.setOnClickListener(PrivacyPolicyClickListener(this@LoginActivity))
    }

    internal fun showHintMessage(msg: String) {
        // Wraps the message in square brackets and colors it red, so "bad code" shows inline as
        // [bad code].
        tv_hint.setText(ColorSpanUtil.buildColorSpan("[$msg]", this, R.color.red))
    }

    // Unlike showHintMessage, this shows a transient toast instead of the inline tv_hint text.
    internal fun showHint(msg: String) = showToast(msg)

    override fun initData() {

    }

}
