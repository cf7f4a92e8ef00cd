/*
 * Observer for the save request. Success posts 1 under the tag refreshTimeList on the default
 * EventBus, shows the save message and finishes the activity; failure only shows a toast.
 */
package com.calbetor.iot.home.time

import android.app.Activity
import com.selmedor.framework.rx.LoadingResultObserver
import org.simple.eventbus.EventBus

internal class RefreshSubscriber(private val host: AddTimeSwitchSubmitListener,activity: Activity) : LoadingResultObserver<Any>(activity){
    override fun onFailure(code: Int, msg: String?) {
        host.activity.showToast(msg!!)
    }

    override fun onSuccess(data: Any?) {
        EventBus.getDefault().post(1,"refreshTimeList")
        host.activity.showSaveSuccess()
        host.activity.finish()
    }
}
