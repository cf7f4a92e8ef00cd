/*
 * Relays a device-list response to the list's callback observer: a non-null list or null on
 * success, and the code and message on failure.
 */
package com.calbetor.iot.home.room

import android.app.Activity
import com.selmedor.framework.rx.BaseObserver
import com.selmedor.framework.rx.LoadingResultObserver
import com.calbetor.iot.model.Devices

class RoomDeviceListObserver(private val activity: RoomDetailNormalActivity,private val callback: BaseObserver<Any>,context:Activity):LoadingResultObserver<ArrayList<Devices>>(context) {
    override fun onSuccess(t: ArrayList<Devices>?) {
        // Both branches call onSuccess, so a null response still completes the callback instead of
        // failing it.
        if(t!=null){
            callback.onSuccess(t)
        }else{
            callback.onSuccess(null)
        }
    }

    override fun onFailure(code: Int, s: String?) {
        callback.onFailure(code, s)
    }
}
