package com.calbetor.iot.home.room

import android.view.View

/**
 * Empty handler, used as the cancel action of the delete confirmation dialog.
 */
internal object NoOpClickListener2 : View.OnClickListener {
    override fun onClick(view: View) {

    }
}
