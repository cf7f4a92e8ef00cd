/*
 * Handles the server reply to a room save: success posts a "refreshRoomList" event, shows a save
 * notice and closes the activity, while failure shows the error message as a toast.
 */
package com.calbetor.iot.home.activity

import android.app.Activity
import com.selmedor.framework.rx.LoadingResultObserver
import org.simple.eventbus.EventBus

class SaveRoomCallback(val holder: SaveRoomClickListener,activity: Activity):LoadingResultObserver<Any>(activity) {
    override fun onSuccess(response: Any?) {
        EventBus.getDefault().post(1, "refreshRoomList")
        holder.activity.showSaveSuccess()
        holder.activity.finish()
    }

    override fun onFailure(errorCode: Int, errorMessage: String?) {
        holder.activity.showToast(errorMessage!!)
    }
}
