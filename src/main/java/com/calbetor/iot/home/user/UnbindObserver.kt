/*
 * Handles the unbind result: on success it posts refresh events for the user and room lists, shows
 * a toast and closes the screen; on failure it shows the server message.
 */
package com.calbetor.iot.home.user

import android.app.Activity
import com.selmedor.framework.rx.LoadingResultObserver
import org.simple.eventbus.EventBus

class UnbindObserver(private val unbindListener: UnbindClickListener, activity: Activity) : LoadingResultObserver<Any>(activity) {

    override fun onSuccess(t: Any?) {
        EventBus.getDefault().post(1, "refreshUserList")
        EventBus.getDefault().post(1, "refreshRoomList")

        unbindListener.owner.activity.showToast("解除成功")
        unbindListener.owner.activity.finish()
    }

    override fun onFailure(code: Int, message: String?) {
        unbindListener.owner.activity.showToast(message!!)
    }
}
