/*
 * Asks the activity's controller to send a validate code to the current phone field text; no check
 * on the phone is made here.
 */
package com.calbetor.iot.home.user

import android.view.View
import com.calbetor.iot.R
import com.calbetor.iot.widgets.ClearEditText

/**
 * 获取验证码
 */
class SendCodeClickListener(val activity: ChangePhoneActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.mController.sendValidateCode(activity, 1, (activity.findViewById<View>(R.id.et_phone) as ClearEditText).text.toString())
    }
}
