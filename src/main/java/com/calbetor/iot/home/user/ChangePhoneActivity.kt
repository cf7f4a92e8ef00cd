/*
 * Screen for changing the phone number. The phone and code fields each get a text watcher, the
 * get-code view sends a code through a ValidateCodeButton, and the OK button submits. All of these
 * listeners are built around this activity.
 */
package com.calbetor.iot.home.user

import android.widget.Button
import android.widget.TextView
import com.selmedor.framework.base.BaseActivity
import com.calbetor.iot.R
import com.calbetor.iot.common.util.ValidateCodeButton
import com.calbetor.iot.widgets.ClearEditText

class ChangePhoneActivity : BaseActivity() {


    /**
     * Created in initView from the get-code view, so nothing may use it before initView has run.
     */
    lateinit var mController: ValidateCodeButton

    override fun getContentView(): Int {
        return R.layout.activity_change_phone
    }

    override fun initView() {
        val tvGetCode = findViewById<TextView>(R.id.tv_getcode)
        mController = ValidateCodeButton(tvGetCode)

        findViewById<ClearEditText>(R.id.et_phone).addTextChangedListener(
                PhoneTextWatcher(this))
        findViewById<ClearEditText>(R.id.et_code).addTextChangedListener(
                OkButtonTextWatcher(this))
        tvGetCode.setOnClickListener(
                SendCodeClickListener(this))
        findViewById<Button>(R.id.btn_ok).setOnClickListener(
                ChangePhoneClickListener(this))
    }

    override fun initData() {

    }
}
