package com.calbetor.iot.home.user

import android.view.View

/**
 * Has an empty handler, so any click routed to it has no effect.
 */
object SilentClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
    }
}
