/*
 * Form screen for adding a device with a phone number, a verification code and a password.
 * initView reads the name, id and title extras and attaches the text watchers and click listeners.
 * initData shows the name that initView read.
 */
package com.calbetor.iot.home.devices

import com.selmedor.framework.base.BaseActivity
import com.calbetor.iot.R
import com.calbetor.iot.common.util.ValidateCodeButton
import kotlinx.android.synthetic.main.activity_add_device_normal.*

class AddDeviceNormlaActivity : BaseActivity() {

    internal lateinit var codeController : ValidateCodeButton
    private var name = ""

    internal var deviceId = 0L

    internal var pageTitle = ""

    override fun initData() {
        tv_name.text = this.name
    }

    override fun initView() {

        // The title extra is asserted non-null with !! below, so a missing "title" extra throws at
        // that line.
        this.name = intent.getStringExtra("name")

        this.deviceId = intent.getLongExtra("id", 0)

        pageTitle = intent.getStringExtra("title")!!


        codeController = ValidateCodeButton(tv_getcode)

        et_phone.addTextChangedListener(PhoneTextWatcher(this))

        et_pwd.addTextChangedListener(FormTextWatcher(this))

        tv_getcode.setOnClickListener(VerifyCodeClickListener(this))

        iv_hint.setOnClickListener(ExplainDialogClickListener(this))

        btn_ok.setOnClickListener(AddDeviceSubmitListener(this))
    }

    override fun getContentView(): Int {
        return R.layout.activity_add_device_normal
    }
}
