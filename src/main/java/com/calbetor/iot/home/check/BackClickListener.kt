/*
 * Sends the title bar's left button through onBackPressed, so leaving this way saves the auto
 * settings first.
 */
package com.calbetor.iot.home.check

import android.view.View

class BackClickListener(private val activity: SelfCheckActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.onBackPressed()
    }
}
