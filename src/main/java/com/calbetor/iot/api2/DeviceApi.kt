/*
 * Exposes the device, alarm and switch-setting calls of the EquipmentApi Retrofit service. Most
 * methods pass their arguments unchanged to one service call and hand it, with the caller's
 * observer, to BaseApi.subscribe. Three methods wrap the observer first: TerminalListObserver also
 * caches terminals, RefreshObserver also posts an EventBus refresh, and LongValueObserver replaces
 * the response with the device id. setAutoAdr skips subscribe and builds its own scheduler chain
 * for a plain RxJava Observer.
 */
package com.calbetor.iot.api2

import com.selmedor.framework.model.PageList
import com.selmedor.framework.network.BaseApi
import com.selmedor.framework.rx.LoadingResultObserver
import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.api.EquipmentApi
import com.calbetor.iot.model.Devices
import com.calbetor.iot.model.Electric
import com.calbetor.iot.model.Terminal
import com.calbetor.iot.model.Wran
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object DeviceApi : BaseApi() {
    /**
     * Created once, from BaseApi's Retrofit instance, when the object is first used; every method
     * here calls through this proxy.
     */
    private val service: EquipmentApi = getRetrofit().create(EquipmentApi::class.java)

    fun loadTerminals(id: Long, observer: ResultObserver<List<Terminal>>?) {
        // The caller's observer may be null; TerminalListObserver still caches a non-null terminal
        // list in AppCacheInfo on success.
        subscribe(service.getTerminals(id), TerminalListObserver(observer))
    }

    fun handleAlarm(alarmId: Long, equipmentId: Long, observer: LoadingResultObserver<Any>) {
        subscribe(service.handleAlarm(alarmId, equipmentId), observer)
    }

    fun loadElectric(id: Long, observer: LoadingResultObserver<List<Electric>>) {
        subscribe(service.getMonPower(id), observer)
    }

    fun deleteAlarmRecord(alarmId: Long, equipmentId: Long, observer: LoadingResultObserver<Any>) {
        subscribe(service.deleteAlarmRecord(alarmId, equipmentId), observer)
    }

    fun deleteAlarm(alarmId: Long, equipmentId: Long, observer: LoadingResultObserver<Any>) {
        subscribe(service.deleteAlarm(alarmId, equipmentId), observer)
    }

    fun handleAlarmBatch(ids: String, equipmentId: Long, observer: LoadingResultObserver<Any>) {
        subscribe(service.handleAlarmBatch(ids, equipmentId), observer)
    }

    fun setVisibility(id: Long, addr: Long, enable: Long, baseLoadObserver: LoadingResultObserver<Any>) {
        subscribe(service.setVisibility(id, addr, enable), baseLoadObserver)
    }

    fun loadWarningPage(id: Long, page: Int, pageSize: Int, observer: ResultObserver<PageList<Wran>>) {
        subscribe(service.listAlarms(id, page, pageSize), observer)
    }

    fun loadDevicesByAddress(page: Int, pageSize: Int, addressId: String, observer: ResultObserver<PageList<Devices>>) {
        // "-1" means no address filter and is sent as an empty string; for example "-1" sends "",
        // while "12" sends "12".
        val code = if ("-1" == addressId) "" else addressId
        subscribe(service.listEquipments(page, pageSize, code), observer)
    }

    fun loadWarnings(id: Long, type: String, page: Int, pageSize: Int, observer: ResultObserver<PageList<Wran>>) {
        subscribe(service.listAlarmsByType(id, type, page, pageSize), observer)

    }

    fun searchDevices(page: Int, pageSize: Int, code: String, text: String, addressId: String, observer: ResultObserver<PageList<Devices>>) {
        // Same "-1" mapping as loadDevicesByAddress, applied only to the address; code and text go
        // through unchanged.
        val address = if ("-1" == addressId) "" else addressId
        subscribe(service.searchEquipments(page, pageSize, code, text, address), observer)
    }

    fun setAutoAdr(path: String, value: Boolean, observer: Observer<Any>) {
        // With two subscribeOn calls, the one nearest the source, Schedulers.io(), is where the
        // request starts; results are observed on the main thread, and the command name is fixed
        // to AutoAdr.
        service.setCmdState(path, "AutoAdr", value)
            .subscribeOn(Schedulers.io())
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun handleAlarmBatchV2(ids: String, equipmentId: Long, observer: LoadingResultObserver<Any>) {
        subscribe(service.handleAlarmBatchV2(ids, equipmentId), observer)
    }

    fun setWifi(id: Long, tag: String, wifiName: String, wifiPwd: String, observer: ResultObserver<Long>) {
        // The service response body is dropped; on success LongValueObserver reports this id to
        // the caller instead.
        subscribe(service.setWifi(id, tag, wifiName, wifiPwd), LongValueObserver(observer, id))
    }

    fun setControl(id: Long, addr: Long, enable: Long, baseLoadObserver: LoadingResultObserver<Any>) {
        subscribe(service.setControl(id, addr, enable), baseLoadObserver)
    }

    fun setOcSwitch(id: Long, value1: String, value2: String, baseLoadObserver: LoadingResultObserver<Any>) {
        subscribe(service.setOcSwitch(id, value1, value2), baseLoadObserver)
    }

    fun setCommon(id: Long, isCommon: Boolean, observer: ResultObserver<Any>) {
        // RefreshObserver posts true under the "refreshCommonList" tag before forwarding the
        // success, so any EventBus subscriber on that tag is notified.
        subscribe(service.setCommon(id, isCommon), RefreshObserver(observer))
    }

    fun setWiring(id: Long, addr: Long, gatherAddr: Long, baseLoadObserver: LoadingResultObserver<Any>) {
        subscribe(service.setWiring(id, addr, gatherAddr), baseLoadObserver)
    }

    fun setSwitchSet(id: Long, addr: Long, name: String, maxPower: Int, maxCurrent: Int, baseLoadObserver: LoadingResultObserver<Any>) {
        subscribe(service.setSwitchSet(id, addr, name, maxPower, maxCurrent), baseLoadObserver)
    }
}
