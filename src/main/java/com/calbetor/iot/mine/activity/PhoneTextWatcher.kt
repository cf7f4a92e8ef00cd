/*
 * Watches the phone text on the login screen. At exactly 11 characters it moves focus to the code
 * field, opens the keyboard there and enables the get-code view. Any other length disables that
 * view.
 */
package com.calbetor.iot.mine.activity

import android.text.Editable
import android.text.TextWatcher
import app.util.KeyboardUtils
import kotlinx.android.synthetic.main.activity_login.*

class PhoneTextWatcher(private val activity:LoginActivity) :TextWatcher{
    override fun afterTextChanged(s: Editable) {
        // 11 digits: a complete mobile number, move on to the code field
        if (s.length == 11) {
            activity.et_code.requestFocus()
            activity.tv_getcode.isEnabled = true
            KeyboardUtils.showKeyboard(activity.et_code)
        } else {
            // Typing a 12th character, or deleting one from an 11-character number, lands here and
            // disables get-code again.
            activity.tv_getcode.isEnabled = false
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }
}
