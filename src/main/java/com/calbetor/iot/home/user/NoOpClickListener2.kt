package com.calbetor.iot.home.user

import android.view.View

/**
 * Has an empty handler; it serves as the cancel action of the resend confirmation.
 */
object NoOpClickListener2 : View.OnClickListener {

    override fun onClick(v: View?) {
    }
}
