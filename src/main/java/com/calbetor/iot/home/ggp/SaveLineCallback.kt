/*
 * Second step of the line save: once the parameters are accepted, it sends the rename and
 * GGPSwitchSaveCallback handles that result. A failure ends the chain with a toast, and no rename
 * is sent.
 */
package com.calbetor.iot.home.ggp

import android.app.Activity
import com.selmedor.framework.rx.LoadingResultObserver
import com.calbetor.iot.api2.GgpApi

internal class SaveLineCallback(val parent: SaveClickListener, val addr: String, val name: String, activity: Activity) : LoadingResultObserver<Any>(activity) {
    override fun onSuccess(response: Any?) {
        //步骤二：修改线路名称
        GgpApi.renameSwitch(parent.activity.gatewayId, addr, name, GGPSwitchSaveCallback(this))
    }

    override fun onFailure(code: Int, msg: String?) {
        parent.activity.showToast(msg!!)
    }

}
