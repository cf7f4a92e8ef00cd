/*
 * Writes the name returned by the edit-name dialog into the activity's current-address view,
 * reached through the click listener that opened the dialog.
 */
package com.calbetor.iot.home.activity

import com.calbetor.iot.common.view.EditNameDialog
import kotlinx.android.synthetic.main.activity_add_address.*

class AddressNameListener(val holder: EditAddressNameClickListener) : EditNameDialog.NameChangeListener {
    override fun onNameChanged(text: String) {
        holder.activity.tv_now_address.text = text
    }
}
