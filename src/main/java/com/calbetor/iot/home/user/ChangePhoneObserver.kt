/*
 * Receives the change-mobile result under the loading observer. On success it writes the new phone
 * into the cached login user, saves it and closes the activity. On failure it shows the message.
 */
package com.calbetor.iot.home.user

import android.app.Activity
import com.selmedor.framework.rx.LoadingResultObserver
import com.calbetor.iot.common.AppCacheInfo

class ChangePhoneObserver(
        private val owner: ChangePhoneClickListener,
        private val phone: String,
        activity: Activity?) : LoadingResultObserver<Any>(activity) {

    public override fun onSuccess(o: Any?) {
        owner.activity.showToast("更换成功")
        val loginUser = AppCacheInfo.getLoginUser()
        loginUser!!.setPhone(phone)
        AppCacheInfo.getInstance().saveLoginUser(loginUser)
        owner.activity.finish()
    }

    public override fun onFailure(code: Int, s: String?) {
        owner.activity.showToast(s!!)
    }
}
