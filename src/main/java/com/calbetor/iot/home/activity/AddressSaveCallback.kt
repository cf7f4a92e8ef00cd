/*
 * Handles the server reply to an address save: success posts a "refreshHomeList" event, shows a
 * save notice and closes the activity, while failure shows the error message as a toast.
 */
package com.calbetor.iot.home.activity

import com.selmedor.framework.rx.ResultObserver
import org.simple.eventbus.EventBus

class AddressSaveCallback(val holder: SaveAddressClickListener): ResultObserver<Any>() {
    override fun onSuccess(response: Any?) {
        EventBus.getDefault().post(1, "refreshHomeList")
        holder.activity.showSaveSuccess()
        holder.activity.finish()
    }

    override fun onFailure(errorCode: Int, errorMessage: String?) {
        holder.activity.showToast(errorMessage!!)
    }
}
