/*
 * Wraps the MiscApi Retrofit service for SMS codes, version checks, uploads, permissions and
 * gateway commands. Most calls go through BaseApi.subscribe with the caller's observer.
 * loadPermissions wraps its observer in PermissionObserver so the result is also cached.
 * uploadFile, setWirelessConfig, downloadFile and setLeakSwitch build their own io and main-thread
 * chain for a plain RxJava Observer.
 */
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

object SystemApi : BaseApi() {
    private val service: MiscApi = getRetrofit().create(MiscApi::class.java)

    fun requestCode(type: Int, phone: String, baseObserver: ResultObserver<Any>) {
        subscribe(service.sendSmsCode(type, phone), baseObserver)
    }

    fun checkUpdate(baseObserver: ResultObserver<UpInfo>) {
        // getVersion always gets the fixed argument "1".
        subscribe(service.getVersion("1"), baseObserver)
    }

    fun uploadImage(data: String, baseLoadObserver: LoadingResultObserver<String>) {
        // The data string is always sent with the fixed type "jpg".
        subscribe(service.uploadBase64Image(data, "jpg"), baseLoadObserver)
    }

    fun uploadFile(file: MultipartBody.Part, baseLoadObserver: LoadingResultObserver<String>) {
        // Subscription happens on Schedulers.io(), the subscribeOn nearest the source; results
        // arrive on the Android main thread and go to the caller's observer.
        service.uploadImage(file)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseLoadObserver)
    }

    fun loadPermissions(baseObserver: ResultObserver<UserResources>?) {
        // The delegate may be null; PermissionObserver still updates the cached permission list on
        // success.
        subscribe(service.memberRole, PermissionObserver(baseObserver))
    }

    fun setWirelessConfig(path: String, ssid: String, pwd: String, observer: Observer<Any>) {
        // The command name is fixed to SETWIRELESS, and ssid and pwd go through unchanged;
        // threading is the same as in uploadFile.
        service.sendCmdWifi(path, "SETWIRELESS", ssid, pwd)
            .subscribeOn(Schedulers.io())
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun downloadFile(path: String, observer: Observer<ResponseBody>) {
        // The raw ResponseBody reaches the observer unparsed, on the main thread.
        service.getWgRaw(path)
            .subscribeOn(Schedulers.io())
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    //漏电开关
    fun setLeakSwitch(path: String, value2: String, observer: Observer<Any>) {
        // The command name is fixed to SWITCHLEAK, with value2 as its only value.
        service.sendCmdChannel(path, "SWITCHLEAK", value2)
            .subscribeOn(Schedulers.io())
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun setSchedule(id: Long, d: String, h: String, m: String, observer: ResultObserver<Any>) {
        // d, h and m go unchanged to setWgAutoleak; loadAutoLeak reads the result back through
        // getWgAutoleak as WgAutoLeak.
        subscribe(service.setWgAutoleak(id, d, h, m), observer)
    }

    fun cancelAutoLeak(id: Long, observer: ResultObserver<Any>) {
        subscribe(service.cancelWgAutoleak(id), observer)
    }

    fun loadAutoLeak(id: Long, observer: LoadingResultObserver<WgAutoLeak>) {
        subscribe(service.getWgAutoleak(id), observer)
    }
}
