/*
 * Checks the address form and saves it twice: first to the activity's local records, then to the
 * server through DeviceService.addAddress, whose reply AddressSaveCallback handles.
 */
package com.calbetor.iot.home.activity

import android.text.TextUtils
import android.view.View
import com.calbetor.iot.api2.DeviceService
import kotlinx.android.synthetic.main.activity_add_address.*

class SaveAddressClickListener(val activity: AddAddressActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val centerAddress = activity.tv_now_address.text.toString()
        val address = activity.tv_select.text.toString()
        // Both the name and the full address must be non-empty; otherwise a toast is shown and
        // nothing is saved.
        if (TextUtils.isEmpty(centerAddress) || TextUtils.isEmpty(address)) {
            activity.showToast("地址不能为空")
            return
        }
        // The local record is written before the request is sent, so it stays even if the server
        // save fails.
        activity.addLocalRecord(centerAddress, address, activity.latitude, activity.longitude)
        DeviceService.addAddress(
                centerAddress,
                address,
                activity.latitude,
                activity.longitude,
                AddressSaveCallback(this)
        )


    }
}
