package com.calbetor.iot.api2

import com.selmedor.framework.network.BaseApi
import com.selmedor.framework.rx.LoadingResultObserver
import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.api.MiscApi
import com.calbetor.iot.model.UpInfo
import com.calbetor.iot.model.UserResources
import com.calbetor.iot.model.WgAutoLeak
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MultipartBody
import okhttp3.ResponseBody

/**
 * Singleton wrapper over the MiscApi Retrofit service; most calls hand the request and the
 * caller's observer to BaseApi.subscribe.
 */
object SystemApi : BaseApi() {
    private val service: MiscApi = getRetrofit().create(MiscApi::class.java)

    fun requestCode(type: Int, phone: String, baseObserver: ResultObserver<Any>) {
        subscribe(service.sendSmsCode(type, phone), baseObserver)
    }

    fun checkUpdate(baseObserver: ResultObserver<UpInfo>) {
        val timeObservable = service.getVersion("1")
        subscribe(timeObservable, baseObserver)
    }

    fun uploadImage(data: String, baseLoadObserver: LoadingResultObserver<String>) {
        // The data string is always sent with the fixed type "jpg", whatever image it holds.
        val e = service.uploadBase64Image(data, "jpg")
        subscribe(e, baseLoadObserver)
    }

    fun uploadFile(file: MultipartBody.Part, baseLoadObserver: LoadingResultObserver<String>) {
        val e = service.uploadImage(file)
        // Subscription happens on Schedulers.io(), the subscribeOn nearest the source; results
        // arrive on the Android main thread and go to the caller's observer.
        e.subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseLoadObserver)
    }

    fun loadPermissions(baseObserver: ResultObserver<UserResources>?) {
        val observable = service.memberRole

        // PermissionObserver stores the returned resources in AppCacheInfo even when baseObserver
        // is null.
        subscribe(observable, PermissionObserver(baseObserver))
    }

    fun setWirelessConfig(path: String, ssid: String, pwd: String, observer: Observer<Any>) {
        val test = service.sendCmdWifi(path, "SETWIRELESS", ssid, pwd)
        // Subscribed directly instead of through subscribe(), so observer receives the raw onNext,
        // onError and onComplete calls.
        test.subscribeOn(Schedulers.io())
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun downloadFile(path: String, observer: Observer<ResponseBody>) {
        val test = service.getWgRaw(path)
        test.subscribeOn(Schedulers.io())
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    //漏电开关
    fun setLeakSwitch(path: String, value2: String, observer: Observer<Any>) {
        // The command name is fixed to "SWITCHLEAK"; value2 is passed unchanged as its argument.
        val cmdChannel = service.sendCmdChannel(path, "SWITCHLEAK", value2)
        cmdChannel.subscribeOn(Schedulers.io())
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun setSchedule(id: Long, d: String, h: String, m: String, observer: ResultObserver<Any>) {
        val observable = service.setWgAutoleak(id, d, h, m)
        subscribe(observable, observer)
    }

    fun resetDevice(id: Long, observer: ResultObserver<Any>) {
        val observable = service.cancelWgAutoleak(id)
        subscribe(observable, observer)
    }

    fun loadAutoLeak(id: Long, observer: LoadingResultObserver<WgAutoLeak>) {
        val observable = service.getWgAutoleak(id)
        subscribe(observable, observer)
    }
}
