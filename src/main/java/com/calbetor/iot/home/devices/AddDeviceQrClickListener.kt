/*
 * Opens QRScanActivity from the add-device screen and routes its result to
 * AddDeviceQrResultCallback, which reaches the activity back through this listener.
 */
package com.calbetor.iot.home.devices

import android.content.Intent
import android.view.View
import com.selmedor.framework.utils.skip.RxActivityResult

class AddDeviceQrClickListener(val activity: AddDeviceActivity): View.OnClickListener {

    override fun onClick(view: View) {
        val intent = Intent(activity, QRScanActivity::class.java)
        RxActivityResult(activity).startWithListener(intent, AddDeviceQrResultCallback(this))
    }
}
