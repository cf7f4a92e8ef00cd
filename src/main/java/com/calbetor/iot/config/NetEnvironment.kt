/*
 * Resolves the API base URL from an environment index into parallel name and URL arrays. Release
 * builds always use 1, other builds use a value saved in ACache, and the iot.base.url system
 * property overrides the URL.
 */
package com.calbetor.iot.config

import android.text.TextUtils

import app.util.ACache

import com.calbetor.iot.BuildConfig

object NetEnvironment {
    //测试环境\正式环境
    val environmentNames = arrayOf("测试环境", "正式环境")
    private val defaultEnvironment = 1

    //测试环境
    private val baseUrls = arrayOf("http://test.example:8091/api/1.0/","http://test.example:8091/api/1.0/")


    fun setEnvironment(environment: Int) {
        ACache.getInstance().put("NetEnvironment", environment.toString())
    }

    val environment: Int
        get() {
            if (BuildConfig.BUILD_TYPE =="release"){
                return 1
            }
            var environment = defaultEnvironment
            if (!TextUtils.isEmpty(ACache.getInstance().getAsString("NetEnvironment"))) {
                // The stored string must parse as an integer and be 0 or 1; otherwise the parse or
                // the array lookups throw.
                environment = Integer.valueOf(ACache.getInstance().getAsString("NetEnvironment")!!)
            }
            return environment
        }


    fun getEnvironmentName(): String {
        return environmentNames[environment]
    }

    fun getBaseUrl(): String {
        // A run or test points the app at its own server with -Diot.base.url=…
        return System.getProperty("iot.base.url") ?: baseUrls[environment]
    }
}
