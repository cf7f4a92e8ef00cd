/*
 * Forwards the result, then posts a UserDetail carrying only userId and mark under the tag
 * refreshUserItem. The post happens even when observer is null, and failures post nothing.
 */
package com.calbetor.iot.api2

import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.model.UserDetail
import org.simple.eventbus.EventBus

internal class UserRefreshObserver(private val observer: ResultObserver<Any>?,
                                   private val userId: Long, private val mark: String) : ResultObserver<Any?>() {
    override fun onSuccess(result: Any?) {
        observer?.onSuccess(result)

        val event = UserDetail()
        event.id = userId
        event.mark = mark

        EventBus.getDefault().post(event, "refreshUserItem")
    }

    override fun onFailure(code: Int, info: String?) {
        observer?.onFailure(code, info)
    }
}
