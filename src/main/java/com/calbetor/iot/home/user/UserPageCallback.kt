/*
 * Unwraps a paged user result and gives only its content to the wrapped observer, which is null
 * when the page is null; failures pass through unchanged.
 */
package com.calbetor.iot.home.user

import com.selmedor.framework.model.PageList
import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.model.User

class UserPageCallback(private val delegate: ResultObserver<Any>) : ResultObserver<PageList<User>>() {

    override fun onSuccess(result: PageList<User>?) {
        delegate.onSuccess(result?.content)
    }

    override fun onFailure(code: Int, msg: String?) {
        delegate.onFailure(code, msg)
    }
}
