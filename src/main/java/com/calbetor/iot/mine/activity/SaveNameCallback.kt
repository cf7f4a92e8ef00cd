/*
 * Completes a name update. Both outcomes dismiss the loading dialog and close the edit screen, and
 * only success writes newName into the cached login user and saves it.
 */
package com.calbetor.iot.mine.activity

import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.common.AppCacheInfo

/**
 * 名字保存
 */

class SaveNameCallback(internal val activity: EditUserInfoActivity, internal val newName: String) : ResultObserver<Any>() {

    override fun onFailure(code: Int, s: String?) {
        activity.dismissLoading()
        activity.showToast(s!!)
        activity.finish()
    }

    override fun onSuccess(o: Any?) {
        activity.dismissLoading()
        val loginUser = AppCacheInfo.getLoginUser()
        // The cached user object is changed in place and then saved back, so later reads of
        // getLoginUser see the new name.
        loginUser.name = newName
        AppCacheInfo.getInstance().saveLoginUser(loginUser)
        activity.finish()
    }
}
