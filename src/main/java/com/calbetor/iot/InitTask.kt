/*
 * Runnable that MainActivity queues on TaskExecutor to set up LitePal, the ZXing display, JPush
 * and Umeng.
 */
package com.calbetor.iot

import com.uuzuche.lib_zxing.activity.ZXingLibrary
import com.calbetor.iot.common.AppCacheInfo
import com.calbetor.iot.common.util.JPushHelper
import com.calbetor.iot.config.JPushConfigs
import com.calbetor.iot.config.UmengConfig
import org.litepal.LitePal

class InitTask internal constructor(private val activity: MainActivity) : Runnable {

    override fun run() {
        val context = App.getInstance().applicationContext
        LitePal.initialize(context)
        ZXingLibrary.initDisplayOpinion(activity.applicationContext)
        JPushConfigs.init(activity.applicationContext)
        // Sets the current login user's id, as a string, as the push alias.
        JPushHelper.setAlias(AppCacheInfo.getLoginUser().id.toString())
        UmengConfig.init(App.getInstance(), "GM")
    }
}
