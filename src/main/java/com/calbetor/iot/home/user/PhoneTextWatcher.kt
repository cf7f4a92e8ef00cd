/*
 * Watches the phone field of ChangePhoneActivity. At exactly 11 characters it moves focus and the
 * soft keyboard to the code field and enables the get-code button. Any other length disables that
 * button.
 */
package com.calbetor.iot.home.user

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.calbetor.iot.R
import com.calbetor.iot.widgets.ClearEditText
import app.util.KeyboardUtils

class PhoneTextWatcher(internal var activity: ChangePhoneActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        // Only a length of exactly 11 counts: 10 or 12 characters both leave get-code disabled.
        if (s.length == 11) {
            (activity.findViewById<View>(R.id.et_code) as ClearEditText).requestFocus()
            activity.findViewById<View>(R.id.tv_getcode).isEnabled = true
            KeyboardUtils.showSoftInput(activity.findViewById<ClearEditText>(R.id.et_code))

        } else {
            activity.findViewById<View>(R.id.tv_getcode).isEnabled = false
        }
    }
}
