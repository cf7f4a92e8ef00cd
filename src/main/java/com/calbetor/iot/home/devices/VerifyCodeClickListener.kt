/*
 * Sends a verification code through the activity's code controller, passing 2 and the phone
 * field's current text.
 */
package com.calbetor.iot.home.devices

import android.view.View
import android.widget.EditText
import com.calbetor.iot.R

class VerifyCodeClickListener(private val activity: AddDeviceNormlaActivity): View.OnClickListener {

    override fun onClick(view: View) {
        activity.codeController.sendValidateCode(activity, 2, activity.findViewById<EditText>(R.id.et_phone).text.toString())
    }
}
