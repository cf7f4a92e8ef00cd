/*
 * Handles the add-user result. On success it posts refresh events for the user and room lists,
 * shows success and closes the activity. On failure it shows the message.
 */
package com.calbetor.iot.home.user

import com.selmedor.framework.rx.BaseObserver
import org.simple.eventbus.EventBus

class AddUserObserver(private val activity: AddUserActivity) : BaseObserver<Any>() {

    override fun onSuccess(o: Any?) {
        EventBus.getDefault().post(1, "refreshUserList")

        EventBus.getDefault().post(1, "refreshRoomList")
        activity.showSaveSuccess()
        activity.finish()
    }

    override fun onFailure(code: Int, s: String?) {
        activity.showToast(s!!)
    }
}
