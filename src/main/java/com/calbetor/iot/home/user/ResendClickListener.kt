/*
 * On a confirmed resend, calls DeviceService.resendHouse with the activity's id and reports the
 * outcome through ResendCodeObserver.
 */
package com.calbetor.iot.home.user

import android.view.View
import com.calbetor.iot.api2.DeviceService

class ResendClickListener(val owner: ResendConfirmClickListener): View.OnClickListener {
    override fun onClick(v: View?) {
        DeviceService.resendHouse(owner.activity.id, ResendCodeObserver(this, owner.activity))
    }

}
