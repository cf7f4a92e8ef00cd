/*
 * Watches the phone field: at exactly 11 characters it moves focus to the code field, opens the
 * keyboard there and enables the get-code link; any other length disables that link.
 */
package com.calbetor.iot.home.devices

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import app.util.KeyboardUtils
import com.calbetor.iot.R
import com.calbetor.iot.widgets.ClearEditText

class PhoneTextWatcher(private val activity: AddDeviceNormlaActivity): TextWatcher {
    //手机号码监听
    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {

    }

    override fun afterTextChanged(editable: Editable) {
        // Example: deleting one digit from 11 to 10 disables the link but leaves focus where it
        // is.
        if (editable.length == 11) {
            activity.findViewById<ClearEditText>(R.id.et_code).requestFocus()
            activity.findViewById<TextView>(R.id.tv_getcode).isEnabled = true
            KeyboardUtils.showSoftInput(activity.findViewById<ClearEditText>(R.id.et_code))
        } else {
            activity.findViewById<TextView>(R.id.tv_getcode).isEnabled = false
        }

    }
}
