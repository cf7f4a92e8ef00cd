/*
 * Enables the login button while the watched text has at least one character and disables it when
 * the text becomes empty. The other two TextWatcher callbacks do nothing.
 */
package com.calbetor.iot.mine.activity

import android.text.Editable
import android.text.TextWatcher
import kotlinx.android.synthetic.main.activity_login.*

class LoginInputTextWatcher(private val activity:LoginActivity):TextWatcher{

    override fun afterTextChanged(s: Editable) {
        // Only the length of the Editable this watcher receives is checked.
        if (s.length >= 1) {
            activity.btn_login.isEnabled = true
        } else {
            activity.btn_login.isEnabled = false
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }
}
