/*
 * Handles the server reply to an area deletion started by DeleteAddressClickListener, reaching the
 * fragment through that listener's owner.
 */
package com.calbetor.iot.home

import android.app.Activity
import com.selmedor.framework.rx.LoadingResultObserver
import org.simple.eventbus.EventBus

internal class DeleteAddressCallback (private val parentHolder: DeleteAddressClickListener,
                                     private val addressId:Long,
                                     activity: Activity?) :LoadingResultObserver<Any>(activity){
    override fun onSuccess(result: Any?) {
        parentHolder.ownerListener.fragment.showToast("删除成功")
        // Removes the row at the position saved when the delete button was clicked.
        parentHolder.ownerListener.fragment.homeAdapter.removeItem(parentHolder.position)
        // Posts the deleted id as a string under the delAddressCallback tag for any subscriber.
        EventBus.getDefault().post(addressId.toString(), "delAddressCallback")
    }

    override fun onFailure(errorCode: Int, errorMessage: String?) {
        parentHolder.ownerListener.fragment.showToast(errorMessage!!)
    }
}
