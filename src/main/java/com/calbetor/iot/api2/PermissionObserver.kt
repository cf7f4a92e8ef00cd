/*
 * Forwards the user resources result to an optional delegate, and on success also stores its
 * resources list in AppCacheInfo as the permission list.
 */
package com.calbetor.iot.api2

import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.common.AppCacheInfo
import com.calbetor.iot.model.UserResources

class PermissionObserver(private val delegate: ResultObserver<UserResources>?) : ResultObserver<UserResources>() {
    override fun onFailure(code: Int, message: String?) {
        delegate?.onFailure(code, message)
    }

    override fun onSuccess(resources: UserResources?) {
        delegate?.onSuccess(resources)
        // This runs after the delegate, so the delegate still sees the old cached permissions, and
        // a null result sets the cache to null.
        AppCacheInfo.getInstance().permissionList = resources?.resources
    }
}
