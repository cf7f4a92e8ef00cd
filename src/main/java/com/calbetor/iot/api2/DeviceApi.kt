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

/**
 * Singleton wrapper over the EquipmentApi Retrofit service; most calls pass the caller's observer
 * to BaseApi.subscribe unchanged.
 */
object DeviceApi : BaseApi() {
    private val service: EquipmentApi = getRetrofit().create(EquipmentApi::class.java)

    fun loadTerminals(id: Long, observer: ResultObserver<List<Terminal>>?) {
        val terminals = service.getTerminals(id)
        // TerminalListObserver caches a non-null terminal list in AppCacheInfo even when observer
        // is null.
        subscribe(terminals, TerminalListObserver(observer))
    }

    fun bindDevice(id: Long, tid: Long, observer: LoadingResultObserver<Any>) {
        val alarms = service.handleAlarm(id, tid)
        subscribe(alarms, observer)
    }

    fun loadElectric(id: Long, observer: LoadingResultObserver<List<Electric>>) {
        val monPower = service.getMonPower(id)
        subscribe(monPower, observer)
    }

    fun removeDevice(id: Long, tid: Long, observer: LoadingResultObserver<Any>) {
        val alarmRecord = service.deleteAlarmRecord(id, tid)
        subscribe(alarmRecord, observer)
    }

    fun loadDeviceInfo(id: Long, tid: Long, observer: LoadingResultObserver<Any>) {
        val sign = service.deleteAlarm(id, tid)
        subscribe(sign, observer)
    }

    fun deleteDevices(ids: String, id: Long, observer: LoadingResultObserver<Any>) {
        val alarmBatch = service.handleAlarmBatch(ids, id)
        subscribe(alarmBatch, observer)
    }

    fun deleteWarning(id: Long, clientId: Long, tid: Long, baseLoadObserver: LoadingResultObserver<Any>) {
        val visibility = service.setVisibility(id, clientId, tid)
        subscribe(visibility, baseLoadObserver)
    }

    fun loadWarningPage(id: Long, page: Int, pageSize: Int, observer: ResultObserver<PageList<Wran>>) {
        val alarms = service.listAlarms(id, page, pageSize)
        subscribe(alarms, observer)
    }

    fun loadDevicesByAddress(page: Int, pageSize: Int, addressId: String, observer: ResultObserver<PageList<Devices>>) {
        // An addressId of "-1" is sent as an empty string; any other value goes through as is.
        val code = if ("-1" == addressId) "" else addressId
        val equipments = service.listEquipments(page, pageSize, code)
        subscribe(equipments, observer)
    }

    fun loadWarnings(id: Long, type: String, page: Int, pageSize: Int, observer: ResultObserver<PageList<Wran>>) {
        val alarms = service.listAlarmsByType(id, type, page, pageSize)
        subscribe(alarms, observer)

    }

    fun searchDevices(page: Int, pageSize: Int, code: String, text: String, addressId: String, observer: ResultObserver<PageList<Devices>>) {
        // Uses the same "-1" to empty-string mapping as loadDevicesByAddress; code and text are
        // sent unchanged.
        val address = if ("-1" == addressId) "" else addressId
        val searchEquipments = service.searchEquipments(page, pageSize, code, text, address)
        subscribe(searchEquipments, observer)
    }

    fun setAutoAdr(path: String, value: Boolean, observer: Observer<Any>) {
        // The command name is fixed to "AutoAdr". Subscribed directly: work starts on
        // Schedulers.io(), results arrive on the main thread, and observer gets the raw events.
        val sendCmdAdr = service.setCmdState(path, "AutoAdr", value)
        sendCmdAdr.subscribeOn(Schedulers.io())
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun moveDevices(ids: String, id: Long, observer: LoadingResultObserver<Any>) {
        val alarms = service.handleAlarmBatchV2(ids, id)
        subscribe(alarms, observer)
    }

    fun addDevice(id: Long, tag: String, wifiName: String, wifiPwd: String, observer: ResultObserver<Long>) {
        val wifi = service.setWifi(id, tag, wifiName, wifiPwd)
        // Whatever setWifi returns, observer receives on success the id passed in here.
        subscribe(wifi, LongValueObserver(observer, id))
    }

    fun updateDeviceStatus(id: Long, id2: Long, id3: Long, baseLoadObserver: LoadingResultObserver<Any>) {
        val control = service.setControl(id, id2, id3)
        subscribe(control, baseLoadObserver)
    }

    fun renameDevice(id: Long, value1: String, value2: String, baseLoadObserver: LoadingResultObserver<Any>) {
        val control = service.setOcSwitch(id, value1, value2)
        subscribe(control, baseLoadObserver)
    }

    fun setAutoMode(id: Long, auto: Boolean, observer: ResultObserver<Any>) {
        val common = service.setCommon(id, auto)
        // On success RefreshObserver posts "refreshCommonList" before observer is called.
        subscribe(common, RefreshObserver(observer))
    }

    fun unbindDevice(id: Long, id2: Long, id3: Long, baseLoadObserver: LoadingResultObserver<Any>) {
        val wiring = service.setWiring(id, id2, id3)
        subscribe(wiring, baseLoadObserver)
    }

    fun saveDeviceSetting(id: Long, id2: Long, value2: String, columnName: Int, screenType: Int, baseLoadObserver: LoadingResultObserver<Any>) {
        val switchSet = service.setSwitchSet(id, id2, value2, columnName, screenType)
        subscribe(switchSet, baseLoadObserver)
    }
}
