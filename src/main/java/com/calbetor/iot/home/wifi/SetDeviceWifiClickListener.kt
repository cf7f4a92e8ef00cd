package com.calbetor.iot.home.wifi

import android.view.View

internal class SetDeviceWifiClickListener(private val activity: SetDeviceWifiActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A click only calls initSwipeBack() on the activity.
        activity.initSwipeBack()
    }
}
