package com.calbetor.iot.widgets.listener

import android.view.View

/**
 * Told which link text was tapped.
 */
interface LinkClickListener {
    fun onLinkClick(widget: View, text: String)
}
