/*
 * For a fetched profile, copies id, name, phone and a non-empty headPic onto the cached login
 * user, sets the push alias, saves, then forwards the user; a null user skips everything but the
 * forward.
 */
package com.calbetor.iot.api2

import android.text.TextUtils
import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.common.AppCacheInfo
import com.calbetor.iot.common.util.JPushHelper
import com.calbetor.iot.model.User

internal class UserInfoObserver(private val observer: ResultObserver<User>?) : ResultObserver<User?>() {
    override fun onSuccess(user: User?) {
        user?.apply {
            val beam = AppCacheInfo.getLoginUser()
            // An empty or null headPic keeps the cached picture.
            if (!TextUtils.isEmpty(user.headPic))
                beam.headPic = user.headPic
            beam.id = user.id
            beam.name = user.name
            beam.phone = user.phone

            JPushHelper.setAlias(user.id.toString())

            AppCacheInfo.getInstance().saveLoginUser(beam)
        }
        observer?.onSuccess(user)
    }

    override fun onFailure(code: Int, info: String?) {
        observer?.onFailure(code, info)
    }
}
