/*
 * Opens the edit-name dialog prefilled with the current address name, and routes the edited name
 * back through AddressNameListener.
 */
package com.calbetor.iot.home.activity

import android.text.TextUtils
import android.view.View
import com.calbetor.iot.common.view.EditNameDialog
import kotlinx.android.synthetic.main.activity_add_address.*

class EditAddressNameClickListener(val activity: AddAddressActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // With no address chosen yet there is nothing to rename, so the click does nothing.
        if (TextUtils.isEmpty(activity.tv_now_address.text.toString())) {
            return
        }

        EditNameDialog.newInstance("编辑位置名称", activity.tv_now_address.text.toString())
            .setNameListener(AddressNameListener(this))
            .show(activity.supportFragmentManager, "editNameDialog")

    }
}
