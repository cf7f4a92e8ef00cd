/*
 * Completes a schedule save by posting 1 under the tag refreshTimeList on the default EventBus,
 * showing success and closing the add screen. A failure only shows the message.
 */
package com.calbetor.iot.home.ggp

import android.app.Activity
import com.selmedor.framework.rx.LoadingResultObserver
import org.simple.eventbus.EventBus

internal class RefreshCallback(val parent: AddSaveClick, activity: Activity) : LoadingResultObserver<Any>(activity) {
    override fun onSuccess(response: Any?) {
        EventBus.getDefault().post(1, "refreshTimeList")
        parent.activity.showSaveSuccess()
        parent.activity.finish()
    }

    override fun onFailure(code: Int, msg: String?) {
        parent.activity.showToast(msg!!)
    }

}
