/*
 * Wraps a login-style callback: a non-null user's role and token are copied onto the cached login
 * user, which is saved before the result is forwarded.
 */
package com.calbetor.iot.api2

import com.selmedor.framework.rx.LoadingResultObserver
import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.common.AppCacheInfo
import com.calbetor.iot.model.User

class LoginObserver(private val observer: LoadingResultObserver<User>?) : ResultObserver<User?>() {

    override fun onSuccess(user: User?) {
        user?.let {
            // Keep the cached login user, only take over role and token
            val beam = AppCacheInfo.getLoginUser()
            beam.role = it.role
            beam.token = it.token
            AppCacheInfo.getInstance().saveLoginUser(beam)
        }
        // A null user changes no cache but is still forwarded.
        observer?.onSuccess(user)
    }

    override fun onFailure(code: Int, info: String?) {
        observer?.onFailure(code, info)
    }

}
