package com.calbetor.iot.home.wifi

import android.view.View

internal class SetDeviceWifiClickListener(private val activity: SetDeviceWifiActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A click opens the list of networks the device sees.
        activity.choiceWifi()
    }
}
