/*
 * Reads the phone field on the login screen. Only when it is non-empty and passes PhoneValidator
 * does it ask the activity's controller to send a validation code.
 */
package com.calbetor.iot.mine.activity

import android.text.TextUtils
import android.view.View
import app.util.PhoneValidator
import kotlinx.android.synthetic.main.activity_login.*

class GetCodeClickListener(private val activity: LoginActivity) :View.OnClickListener{
    override fun onClick(v: View?) {
        val phone = activity.et_phone.text.toString()
        // The empty check runs first, so a blank field gets its own hint rather than the format
        // hint.
        if (TextUtils.isEmpty(phone)) {
            activity.showHint("手机号不能为空")
            return
        }
        if (!PhoneValidator.isValidPhone(phone)) {
            activity.showHint("请输入正确的手机号")
            return
        }
        activity.mController.sendValidateCode(activity,0,phone)
    }
}
