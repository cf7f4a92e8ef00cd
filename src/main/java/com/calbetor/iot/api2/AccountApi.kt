/*
 * Sends account requests through the HouseQueryApi Retrofit service. bindOauth packs its four
 * arguments into one JSON object and sends its string form. loadDevices passes the id straight
 * through. Both hand the call and the caller's observer to BaseApi.subscribe.
 */
package com.calbetor.iot.api2

import com.alibaba.fastjson.JSONObject
import com.selmedor.framework.network.BaseApi
import com.selmedor.framework.rx.LoadingResultObserver
import com.calbetor.iot.api.HouseQueryApi
import com.calbetor.iot.model.Devices
import java.util.ArrayList

object AccountApi : BaseApi() {
    private val service: HouseQueryApi = getRetrofit().create(HouseQueryApi::class.java)

    fun bindOauth(id: Long, mobile: String, vcode: String, pwd: String, baseLoadObserver: LoadingResultObserver<Any>) {
        val json = JSONObject()
        json["id"] = id
        json["mobile"] = mobile
        json["vcode"] = vcode
        json["pwd"] = pwd

        // The service gets a single string, such as {"id":5,"mobile":...}, not separate fields.
        subscribe(service.bindOauth(json.toJSONString()), baseLoadObserver)
    }

    fun loadDevices(id: Long, baseObserver: LoadingResultObserver<ArrayList<Devices>>) {
        subscribe(service.listBoundDevices(id), baseObserver)
    }
}
