package com.calbetor.iot.home.check

import android.view.View

/**
 * Only the air-switch case shows the loading dialog and starts listening for the device broadcast.
 * Otherwise a press does nothing.
 */
internal class SelfCheckClickListener(val activity: SelfCheckActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (activity.isAirSwitch) {
            activity.showLoading("正在自检中...")
            activity.recvUDPBroadcast()
        }
    }

}
