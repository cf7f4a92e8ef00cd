/*
 * Checks the login form in a fixed order: empty phone, then invalid phone, then empty code. It
 * stops at the first failure with a hint. Otherwise it sends the login request with a
 * LoginCallback that keeps this listener.
 */
package com.calbetor.iot.mine.activity

import android.text.TextUtils
import android.view.View
import app.util.PhoneValidator
import com.calbetor.iot.api2.UserService
import kotlinx.android.synthetic.main.activity_login.*

class LoginClickListener(val activity: LoginActivity) :View.OnClickListener{
    override fun onClick(v: View?) {
        val phone = activity.et_phone.text.toString()
        val code = activity.et_code.text.toString()
        if (TextUtils.isEmpty(phone)) {
            activity.showHint("手机号不能为空")
            return
        }
        if (!PhoneValidator.isValidPhone(phone)) {
            activity.showHint("请输入正确的手机号")
            return
        }
        if (TextUtils.isEmpty(code)) {
            activity.showHint("验证码不能为空")
            return
        }
        // LoginCallback reaches the screen through this listener's public activity field.
        UserService.login(phone, code, LoginCallback(this,activity))
    }
}
