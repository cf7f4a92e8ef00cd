/*
 * On failure shows the server message as a toast; on success posts a room-list refresh event,
 * opens the room detail screen and closes the form.
 */
package com.calbetor.iot.home.devices

import android.app.Activity
import android.content.Intent
import com.selmedor.framework.rx.LoadingResultObserver
import com.calbetor.iot.home.room.RoomDetailNormalActivity
import org.simple.eventbus.EventBus

class AddDeviceSuccessSubscriber(private val host: AddDeviceNormlaActivity, activity: Activity): LoadingResultObserver<Any>(activity) {

    override fun onFailure(code: Int, msg: String?) {
        host.showToast(msg!!)
    }

    override fun onSuccess(t: Any?) {
        EventBus.getDefault().post(1, "refreshRoomList")
        val intent = Intent(host, RoomDetailNormalActivity::class.java)
        intent.putExtra("id", host.deviceId)
        intent.putExtra("title", host.pageTitle)
        host.startActivity(intent)
        // Finishing the host after starting the room detail keeps the add form from staying
        // beneath it.
        host.finish()
    }
}
