package com.calbetor.iot.home.check

import android.view.View

/**
 * Only the air-switch case starts listening for the device broadcast. Otherwise the loading dialog
 * stays up.
 */
internal class SelfCheckClickListener(val activity: SelfCheckActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.showLoading("正在自检中...")
        if (activity.isAirSwitch) {
            activity.recvUDPBroadcast()
        }
    }

}
