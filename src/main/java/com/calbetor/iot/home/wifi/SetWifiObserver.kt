/*
 * Handles the reply to a request that sets the device's Wi-Fi, and always clears the loading
 * indicator first. A reply map whose "code" is the String "0" counts as success: the name and
 * password are saved locally, the name is posted on the EventBus tag "updateWifiName" and the
 * activity finishes. Other codes show the reply's message, and errors show a retry toast.
 */
package com.calbetor.iot.home.wifi

import app.util.Logger
import com.google.gson.internal.LinkedTreeMap
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.simple.eventbus.EventBus

class SetWifiObserver(private val owner: WifiConfigClickListener,
                      private val wifiName: String,
                      private var password: String) : Observer<Any> {
    override fun onComplete() {
        Logger.log("dev", "onComplete===")
    }

    override fun onSubscribe(d: Disposable) {
        Logger.log("dev", "onSubscribe===")
    }

    override fun onNext(t: Any) {
        Logger.log("dev", "onNext===" + t)
        owner.activity.dismissLoading()
        if (t == null) {
            owner.activity.showToast("设置失败，请重试")
            return;
        }
        val map = t as LinkedTreeMap<String, Any>
        // Compares with the String "0", so a code that Gson parsed as a number, such as 0.0, takes
        // the else branch.
        if ("0" == map["code"]) {
            owner.activity.showToast("设置成功")
            owner.activity.saveWifiInfoToLocal(wifiName, password)
            EventBus.getDefault().post(wifiName, "updateWifiName")
            owner.activity.finish()
        } else {
            // If "message" is missing, toString on the null gives the text "null".
            val message = map["message"] as String?
            owner.activity.showToast(message.toString())
        }

    }

    override fun onError(e: Throwable) {
        Logger.log("dev", "onError===" + e)
        owner.activity.dismissLoading()
        owner.activity.showToast("设置失败，请重试")
    }
}
