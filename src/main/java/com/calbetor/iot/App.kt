/*
 * Application subclass that saves itself in a static holder during onCreate, then initializes
 * CrabSdkConfig and listens for the local "logOut" broadcast; it hands the base class an
 * ImageCacheConfig as its plugin provider.
 */
package com.calbetor.iot

import android.app.Application
import android.content.IntentFilter
import android.support.v4.content.LocalBroadcastManager
import com.selmedor.framework.base.BaseApplication
import app.lib.core.plugin.PluginProvider
import com.calbetor.iot.config.CrabSdkConfig
import com.calbetor.iot.imagecache.ImageCacheConfig
import com.calbetor.iot.receiver.LogOutReceiver

class App : BaseApplication() {

    companion object {
        private var instance: Application? = null

        fun getInstance(): Application {
            // Throws if called before onCreate has stored the instance.
            return instance!!
        }
    }

    fun init() {
        CrabSdkConfig.init(this)
        LocalBroadcastManager.getInstance(this).registerReceiver(LogOutReceiver(), IntentFilter("logOut"))
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        init()
    }

    override fun getAppConfig(): PluginProvider {
        return ImageCacheConfig()
    }
}
