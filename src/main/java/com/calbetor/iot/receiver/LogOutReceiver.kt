package com.calbetor.iot.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.calbetor.iot.common.AppCacheInfo
import com.calbetor.iot.mine.activity.LoginActivity

/**
 * Hears the "logOut" broadcast that a reply with code 110 sends: the cached login is cleared and
 * the login screen replaces the open screens.
 */
class LogOutReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        AppCacheInfo.getInstance().logout()
        val login = Intent(context, LoginActivity::class.java)
        login.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(login)
    }
}
