/*
 * Reports the outcome of the add-device request that EditDeviceInfoActivity sends, refreshing the
 * device list and closing both screens on success.
 */
package com.calbetor.iot.home.devices

import android.app.Activity
import app.lib.core.util.AppManager
import com.selmedor.framework.rx.LoadingResultObserver
import org.simple.eventbus.EventBus

class DeviceAddCallback(private val activity: EditDeviceInfoActivity, host: Activity) : LoadingResultObserver<Any>(host) {
    override fun onSuccess(payload: Any?) {
        EventBus.getDefault().post(1, "refershDeviceList")
        // Found by simple class name; if no such screen is open, only the edit screen closes.
        val addActivity = AppManager.getActivityByName(AddDeviceActivity::class.java.simpleName)
        addActivity?.finish()
        activity.showSaveSuccess()
        activity.finish()
    }

    override fun onFailure(code: Int, msg: String?) {
        // A failure leaves the edit screen open and shows the server message.
        activity.showToast(msg!!)
    }
}
