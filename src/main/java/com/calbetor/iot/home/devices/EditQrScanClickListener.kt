/*
 * Opens QRScanActivity from the device editor; EditQrResultCallback puts the scanned code into the
 * code field and looks the device up again.
 */
package com.calbetor.iot.home.devices

import android.content.Intent
import android.view.View
import com.selmedor.framework.utils.skip.RxActivityResult

class EditQrScanClickListener(val activity: EditDeviceInfoActivity): View.OnClickListener {

    override fun onClick(view: View) {
        val intent = Intent(activity, QRScanActivity::class.java)
        RxActivityResult(activity).startWithListener(intent, EditQrResultCallback(this))
    }
}
