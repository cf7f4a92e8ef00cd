/*
 * Enables the form's OK button only while the edited text and both the phone and code fields are
 * non-empty, rechecking after every change.
 */
package com.calbetor.iot.home.devices

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import com.calbetor.iot.R

class FormTextWatcher(private val activity: AddDeviceNormlaActivity): TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {

    }

    override fun afterTextChanged(editable: Editable) {
        // Both fields are read fresh, so one watcher can serve either field; the editable check
        // repeats that field's own test.
        if (editable.length >= 1 && !TextUtils.isEmpty(activity.findViewById<EditText>(R.id.et_phone).text.toString()) && !TextUtils.isEmpty(activity.findViewById<EditText>(R.id.et_code).text.toString())) {
            activity.findViewById<Button>(R.id.btn_ok).isEnabled = true
        } else {
            activity.findViewById<Button>(R.id.btn_ok).isEnabled = false
        }

    }
}
