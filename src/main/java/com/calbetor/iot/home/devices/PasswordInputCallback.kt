/*
 * Passes the password typed in the device-password dialog to addDevice together with the tag
 * captured when save was pressed.
 */
package com.calbetor.iot.home.devices

import com.calbetor.iot.common.view.InputDevicePwdDialog

class PasswordInputCallback(private val host: EditSaveClickListener, private val tagText: String): InputDevicePwdDialog.PasswordInputListener {

    override fun onInput(password: String) {
        host.activity.addDevice(tagText, password)
    }
}
