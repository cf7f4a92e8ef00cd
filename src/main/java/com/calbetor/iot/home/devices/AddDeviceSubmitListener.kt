/*
 * Checks the phone, verification code and device password fields of AddDeviceNormlaActivity in
 * that order. Only when all three pass does it call AccountApi.bindOauth with the activity's
 * deviceId and the three values. AddDeviceSuccessSubscriber handles the reply.
 */
package com.calbetor.iot.home.devices

import android.text.TextUtils
import android.view.View
import app.util.PhoneValidator
import com.calbetor.iot.R
import com.calbetor.iot.api2.AccountApi
import com.calbetor.iot.widgets.ClearEditText

internal class AddDeviceSubmitListener(private val activity: AddDeviceNormlaActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val etPhone = activity.findViewById<ClearEditText>(R.id.et_phone)
        val phone = etPhone.text.toString()
        // Each check shows a toast and returns on the first failure, so later fields are never
        // read and no request is sent.
        if (!PhoneValidator.isValidPhone(phone)) {
            activity.showToast("请输入正确的手机号")
            return
        }

        val etCode = activity.findViewById<ClearEditText>(R.id.et_code)
        val code = etCode.text.toString()
        if (TextUtils.isEmpty(code)) {
            activity.showToast("验证码不能为空")
            return
        }

        val etPassword = activity.findViewById<ClearEditText>(R.id.et_pwd)
        val password = etPassword.text.toString()
        if (TextUtils.isEmpty(password)) {
            activity.showToast("设备密码不能为空")
            return
        }

        AccountApi.bindOauth(
                activity.deviceId,
                phone, code, password,  AddDeviceSuccessSubscriber(activity, activity))
    }
}
