/*
 * Starts CrabSDK for the given Application with an app key, then turns on screenshot collection.
 */
package com.calbetor.iot.config

import android.app.Application

import com.baidu.crabsdk.CrabSDK

/**
 * Baidu
 */
object CrabSdkConfig {

    fun init(application: Application) {
        CrabSDK.init(application, "YOUR_CRAB_APP_KEY")
        CrabSDK.setCollectScreenshot(true)
    }
}
