/*
 * Wraps the gateway switch calls of WgEquipmentApi. They read switch state, wiring, metered data
 * and timers, and write names, states, limits, timers and parent links. Each method forwards its
 * arguments unchanged to one service call and subscribes the caller's observer through
 * BaseApi.subscribe. Only loadSwitchStatus wraps that observer, so its result is also stored as
 * the cached switch status list in AppCacheInfo.
 */
package com.calbetor.iot.api2

import com.selmedor.framework.network.BaseApi
import com.selmedor.framework.rx.LoadingResultObserver
import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.api.WgEquipmentApi
import com.calbetor.iot.model.GGPElectric
import com.calbetor.iot.model.GGPSwitchData
import com.calbetor.iot.model.GGPSwitchStatus
import com.calbetor.iot.model.GGPTimeSwitch
import com.calbetor.iot.model.WgLineSetting

object GgpApi : BaseApi() {

    private val service: WgEquipmentApi = getRetrofit().create(WgEquipmentApi::class.java)

    fun loadSwitchStatus(id: Long, observer: ResultObserver<List<GGPSwitchStatus>>) {
        // Unlike loadSwitchStatusList, this path stores the list in AppCacheInfo before the
        // delegate sees it, even when the list is null.
        subscribe(service.getWgState(id), SwitchStatusObserver(observer))
    }

    fun loadLineSettings(id: Long, observer: ResultObserver<List<WgLineSetting>>) {
        subscribe(service.getWgWiring(id), observer)
    }

    fun loadSwitchStatusList(id: Long, observer: ResultObserver<List<GGPSwitchStatus>>) {
        // Reads getWgStateShadow and passes the result straight to the caller, leaving the
        // AppCacheInfo switch status cache untouched.
        subscribe(service.getWgStateShadow(id), observer)
    }


    fun loadSwitchData(id: Long, addr: String, observer: ResultObserver<GGPSwitchData>) {
        subscribe(service.getWgData(id, addr), observer)
    }

    fun saveSchedule(id: Long, addr: String, type: String, state: String, date: String, observer: LoadingResultObserver<Any>) {
        subscribe(service.setWgTimer(id, addr, type, state, date), observer)
    }

    fun cancelTimer(id: Long, addr: String, timers: String, observer: LoadingResultObserver<Any>) {
        subscribe(service.cancelWgTimer(id, addr, timers), observer)
    }

    //重命名
    fun renameSwitch(id: Long, addr: String, name: String, observer: ResultObserver<Any>) {
        subscribe(service.setWgName(id, addr, name), observer)
    }

    //设置开关状态
    fun setSwitchState(id: Long, addr: String, state: String, observer: LoadingResultObserver<Any>) {
        subscribe(service.setWgState(id, addr, state), observer)
    }

    //设置参数（电压、电流、漏电流、常温）
    fun saveSwitchParams(id: Long, addr: String, VOL_UP: String, VOL_LOW: String, LEAK_L: String, POW_L: String,
                         TEM_L: String, MODC_L: String, observer: LoadingResultObserver<Any>) {
        // The six limit strings follow id and addr in this fixed order; swapping two arguments
        // would send a value under the wrong limit.
        val params = service.setWgParams(id, addr, VOL_UP, VOL_LOW, LEAK_L,
                POW_L, TEM_L, MODC_L)
        subscribe(params, observer)
    }

    //查询参数（查询当前机器定时开关集合）
    fun loadTimeSwitches(id: Long, addrs: String, observer: ResultObserver<List<GGPTimeSwitch>>) {
        subscribe(service.getWgTimer(id, addrs), observer)
    }

    //电力线缆测点树
    fun loadElectricList(id: Long, observer: LoadingResultObserver<List<GGPElectric>>) {
        subscribe(service.getWgPower(id), observer)
    }

    //电力线设置
    fun bindParent(id: Long, addr: String, paddr: String, observer: ResultObserver<Any>) {
        // Sends addr and paddr to setWgWiring; loadLineSettings reads the wiring back through
        // getWgWiring.
        subscribe(service.setWgWiring(id, addr, paddr), observer)
    }
}
