/*
 * Runnable posted by SearchDeviceActivity to show the soft keyboard for the search field.
 */
package com.calbetor.iot.type.activity

import app.util.KeyboardUtils
import com.calbetor.iot.R
import com.calbetor.iot.widgets.ClearEditText

class ShowKeyboardTask (val activity: SearchDeviceActivity): Runnable {
    override fun run() {
        KeyboardUtils.showKeyboard(activity.findViewById<ClearEditText>(R.id.et_content))
    }
}
