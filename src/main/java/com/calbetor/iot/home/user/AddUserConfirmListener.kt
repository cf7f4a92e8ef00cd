package com.calbetor.iot.home.user

import android.view.View

class AddUserConfirmListener(
        private val owner: AddUserClickListener,
        private val phone: String,
        private val remark: String) : View.OnClickListener {

    override fun onClick(v: View) {

        // The phone and trimmed remark were captured when the dialog opened.
        owner.activity.addUser(phone, remark)
    }
}
