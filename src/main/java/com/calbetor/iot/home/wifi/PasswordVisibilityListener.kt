/*
 * Switches the password box et_pwd between plain and masked text as the bound toggle changes, then
 * puts the cursor back after the last character.
 */
package com.calbetor.iot.home.wifi

import android.app.Activity
import android.text.InputType
import android.text.TextUtils
import android.widget.CompoundButton
import com.calbetor.iot.R
import com.calbetor.iot.widgets.ClearEditText

/**
 * 密码是否可见
 *
 */
internal class PasswordVisibilityListener(private val activity: Activity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val numOrLetter = InputType.TYPE_CLASS_TEXT

        if (isChecked) {
            activity.findViewById<ClearEditText>(R.id.et_pwd).inputType = numOrLetter
        } else {
            // Unchecked adds TYPE_TEXT_VARIATION_PASSWORD to TYPE_CLASS_TEXT, so characters are
            // masked; checked leaves only TYPE_CLASS_TEXT, so they show as typed.
            activity.findViewById<ClearEditText>(R.id.et_pwd).inputType = numOrLetter or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        // Keep the cursor at the end after the input type changes
        val pwd = activity.findViewById<ClearEditText>(R.id.et_pwd).text.toString()
        if (!TextUtils.isEmpty(pwd)) {
            activity.findViewById<ClearEditText>(R.id.et_pwd).setSelection(pwd.length)
        }
    }
}
