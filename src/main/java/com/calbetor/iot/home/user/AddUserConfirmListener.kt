package com.calbetor.iot.home.user

import android.view.View
import kotlin.jvm.internal.Ref

class AddUserConfirmListener(
        private val owner: AddUserClickListener,
        private val phoneRef: Ref.ObjectRef<String>,
        private val remarkRef: Ref.ObjectRef<String>) : View.OnClickListener {

    override fun onClick(v: View) {

        // The refs hold the phone and trimmed remark captured when the dialog opened.
        owner.activity.addUser(phoneRef.element, remarkRef.element)
    }
}
