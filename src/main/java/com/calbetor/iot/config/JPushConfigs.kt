/*
 * Starts JPush through a companion init, switching debug mode off before calling
 * JPushInterface.init.
 */
package com.calbetor.iot.config

import android.content.Context

import cn.jpush.android.api.JPushInterface

class JPushConfigs{
    companion object {
        fun init(application: Context){
            JPushInterface.setDebugMode(false)
            JPushInterface.init(application)
        }
    }

}
