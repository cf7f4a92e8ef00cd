/*
 * Enables btn_ok in ChangePhoneActivity while the watched text is non-empty and disables it when
 * the text is cleared. The other two callbacks are left empty.
 */
package com.calbetor.iot.home.user

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.calbetor.iot.R

class OkButtonTextWatcher(internal var activity: ChangePhoneActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        // Any length of one or more counts, so a single typed character enables the button.
        if (s.length >= 1) {
            activity.findViewById<View>(R.id.btn_ok).isEnabled = true
        } else {
            activity.findViewById<View>(R.id.btn_ok).isEnabled = false
        }
    }
}
