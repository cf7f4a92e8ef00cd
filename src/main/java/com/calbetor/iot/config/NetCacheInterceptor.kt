/*
 * Rewrites outgoing OkHttp requests aimed at the NetEnvironment base URL. It adds the login token,
 * forces cached answers when offline or when AppCacheInfo marks the network unavailable, and
 * rebuilds POST forms and GET queries in sorted key order. It also stamps Cache-Control on each
 * response so OkHttp's cache can reuse it. AppCacheInfo state is read again on every call.
 */
package com.calbetor.iot.config

import android.content.Context

import app.util.Logger
import app.util.NetUtil

import com.calbetor.iot.App
import com.calbetor.iot.common.AppCacheInfo

import java.util.TreeMap

import okhttp3.CacheControl
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class NetCacheInterceptor : Interceptor {
    private val TAG = "NetIntercepter"
    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        val host: String = oldRequest.url().toString()
        Logger.d(TAG, "host===$host")
        // Image uploads and requests to other hosts pass through untouched: no token, no cache
        // rule and no rebuilt body or query.
        if (host.contains("common/upload/image") || !host.startsWith(NetEnvironment.getBaseUrl())) {
            return chain.proceed(oldRequest)
        }
        val headers = HashMap<String, String>()
        if (AppCacheInfo.getInstance().isLogin()) {
            // Sent only while logged in; builder.header replaces any identity value already on the
            // request.
            headers["identity"] = AppCacheInfo.getLoginUser().token
        }

        val cacheAge = maxAgeSeconds
        val maxStale = maxStaleSeconds
        val context: Context = App.getInstance().applicationContext
        val request: Request
        val builder: Request.Builder
        // The network is used only when connected and marked available; otherwise FORCE_CACHE
        // makes OkHttp answer from cache, or return a 504 when nothing is stored.
        if (NetUtil.isNetworkConnected(context)) {
            builder = if (AppCacheInfo.getInstance().isNetWorkAvailable) {
                oldRequest.newBuilder().method(oldRequest.method(), oldRequest.body())
            } else {
                oldRequest.newBuilder().method(oldRequest.method(), oldRequest.body()).cacheControl(
                    CacheControl.FORCE_CACHE
                )
            }
        } else {
            builder = oldRequest.newBuilder().method(oldRequest.method(), oldRequest.body()).cacheControl(
                CacheControl.FORCE_CACHE
            )
        }
        for ((key, value) in headers) {
            builder.header(key, value)
        }
        if ("POST" == oldRequest.method()) {
            val formBuilder = FormBody.Builder()
            val request_key = StringBuilder()
            // TreeMap sorts keys, so form fields go out alphabetically; form fields are written
            // after params, so on a duplicate key the request's own value wins.
            val postParamMap = TreeMap<String,String>()
            for ((key, value) in params) {
                postParamMap[key] = value
            }
            val oldbody = oldRequest.body()
            // Only a FormBody has its fields copied; any other body type adds nothing to the
            // rebuilt form.
            if (oldbody is FormBody) {
                for (i in 0 until oldbody.size()) {
                    postParamMap[oldbody.name(i)] = oldbody.value(i)
                }
            }

            val set: Set<Map.Entry<String, String>> = postParamMap.entries
            for ((key, value) in set) {
                request_key.append(key + value)
                formBuilder.add(key, value)
            }
            builder.method(oldRequest.method(), formBuilder.build())
            request = builder.build()

        } else if ("GET" == oldRequest.method()) {
            val httpBuilder = oldRequest.url().newBuilder()
            //读取原有参数串
            val save_url = StringBuilder()
            val host_url = host.split("\\?").toTypedArray()
            val getParamMap = TreeMap<String,String>()
            if (host_url.size > 1) {
                val paramUrlArr =
                    host_url[1].split("&").toTypedArray()
                for (p in paramUrlArr) {
                    val keyValue = p.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (keyValue.size != 2) {
                        getParamMap[keyValue[0]] = ""
                    } else {
                        getParamMap[keyValue[0]] = keyValue[1]
                    }
                }

                for (key in params.keys) {
                    getParamMap[key] = params[key]!!
                    // These two keys still enter getParamMap and save_url but are kept out of the
                    // query string.
                    if (key == "signKey" || key == "operationTime") {
                        continue
                    }
                    httpBuilder.addQueryParameter(key, getParamMap[key])
                }

                for (key in getParamMap.keys) {
                    save_url.append(key + getParamMap[key])
                }
            } else {
                for (key in params.keys) {
                    getParamMap[key] = params[key]!!
                    httpBuilder.addQueryParameter(key, getParamMap[key])
                }
            }
            request = builder.method(oldRequest.method(), oldRequest.body())
                .url(httpBuilder.build()).build()
        } else {
            // Methods other than POST and GET, such as PUT or DELETE, end here with a
            // NullPointerException and are never sent.
            throw NullPointerException()
        }
        val originalResponse = chain.proceed(request)
        return if (NetUtil.isNetworkConnected(context)) {
            if (AppCacheInfo.getInstance().isNetWorkAvailable) { //允许从缓存读取
                originalResponse.newBuilder().removeHeader("Pragma").header(
                    "Cache-Control",
                    "public, max-age=$cacheAge"
                ).build()
            } else {
                originalResponse.newBuilder().removeHeader("Pragma").header(
                    "Cache-Control",
                    "public, only-if-cached, max-stale=$maxStale"
                ).build()
            }
        } else {
            originalResponse.newBuilder().removeHeader("Pragma").header(
                "Cache-Control",
                "public, only-if-cached, max-stale=$maxStale"
            ).build()
        }
    }

    /**
     * 60 * 60 = 3600 seconds.
     */
    private val maxAgeSeconds = 60 * 60 //缓存数据时间（秒）
    /**
     * 28 * 24 * 60 * 60 = 2,419,200 seconds.
     */
    private val maxStaleSeconds = 28 * 24 * 60 * 60 //过期缓存时间（秒）
    /**
     * Starts empty and this class never writes to it.
     */
    private val params = HashMap<String, String>()
}
