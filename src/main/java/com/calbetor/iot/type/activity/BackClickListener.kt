/*
 * Closes the search activity when its back icon is clicked.
 */
package com.calbetor.iot.type.activity

import android.view.View

class BackClickListener (val activity: SearchDeviceActivity): View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
