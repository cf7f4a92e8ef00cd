/*
 * Reads the phone and code fields of ChangePhoneActivity and stops at the first check that fails,
 * with a toast. Otherwise it sends the change request through UserService with a
 * ChangePhoneObserver, which updates the cached login user on success.
 */
package com.calbetor.iot.home.user

import android.text.TextUtils
import android.view.View
import com.calbetor.iot.R
import com.calbetor.iot.api2.UserService
import com.calbetor.iot.widgets.ClearEditText
import app.util.PhoneValidator

class ChangePhoneClickListener(val activity: ChangePhoneActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val phone = (activity.findViewById<View>(R.id.et_phone) as ClearEditText).text.toString()
        val code = (activity.findViewById<View>(R.id.et_code) as ClearEditText).text.toString()
        // The checks run in the order empty phone, phone format, empty code, so each click shows
        // at most one toast.
        if (TextUtils.isEmpty(phone)) {
            activity.showToast("手机号不能为空")
            return
        }
        if (!PhoneValidator.isValidPhone(phone)) {
            activity.showToast("请输入正确的手机号")
            return
        }
        if (TextUtils.isEmpty(code)) {
            activity.showToast("验证码不能为空")
            return
        }
        // The phone goes to the observer so the cached user gets the same number that was verified.
        UserService.changeMobile(phone, code, ChangePhoneObserver(this, phone, activity))
    }
}
