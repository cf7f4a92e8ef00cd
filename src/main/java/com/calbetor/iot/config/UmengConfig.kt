/*
 * Sets up Umeng analytics for the given channel with logging and debug mode off. It also turns on
 * activity duration tracking and encryption, and disables Umeng's uncaught-exception capture.
 */
package com.calbetor.iot.config

import android.app.Application

import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

/**
 * 统计
 */
object UmengConfig {
    fun init(application: Application, channel: String){
        UMConfigure.setLogEnabled(false)
        UMConfigure.init(application.applicationContext,"", channel, UMConfigure.DEVICE_TYPE_PHONE,"")
        MobclickAgent.setCatchUncaughtExceptions(false)
        MobclickAgent.openActivityDurationTrack(true)
        MobclickAgent.setDebugMode(false)

        MobclickAgent.enableEncrypt(true)
    }
}
