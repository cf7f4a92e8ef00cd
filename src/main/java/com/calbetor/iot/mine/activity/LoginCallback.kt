/*
 * Completes a login request. On success it shows a hint, stores the returned User in AppCacheInfo,
 * starts a user-info reload and opens MainActivity. On failure it shows the returned message.
 */
package com.calbetor.iot.mine.activity

import android.app.Activity
import android.content.Intent
import com.selmedor.framework.rx.LoadingResultObserver
import com.calbetor.iot.MainActivity
import com.calbetor.iot.common.AppCacheInfo
import com.calbetor.iot.model.User
import com.calbetor.iot.api2.UserService

class LoginCallback(private val listener:LoginClickListener, activity:Activity): LoadingResultObserver<User>(activity){
    override fun onSuccess(result: User?) {
        listener.activity.showHint("登录成功")
        AppCacheInfo.getInstance().saveLoginUser(result!!)
        // refresh the user info without a callback
        UserService.loadUserInfo(null)
        // The Intent is built from the listener's activity, which is the login screen that sent
        // the request.
        val intent = Intent(listener.activity, MainActivity::class.java)
        listener.activity.startActivity(intent)
    }

    override fun onFailure(code: Int, msg: String?) {
        listener.activity.showHintMessage(msg!!)
    }
}
