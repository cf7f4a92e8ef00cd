/*
 * Handles the reply to a manual self-check request and logs each event under "ysl". A reply and an
 * error both dismiss the loading indicator before showing a toast. The reply is read as a Gson
 * LinkedTreeMap, where code "0" reports completion and any other code shows the map's message.
 */
package com.calbetor.iot.home.ggp

import app.util.Logger
import com.google.gson.internal.LinkedTreeMap
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class SelfCheckObserver : Observer<Any> {
    lateinit var activity: GGPSelfCheckActivity

    constructor(baseActivity: GGPSelfCheckActivity) : super() {
        this.activity = baseActivity
    }

    override fun onComplete() {
        Logger.log("ysl", "onComplete===")
    }

    override fun onSubscribe(d: Disposable) {
        Logger.log("ysl", "onSubscribe===")
    }

    override fun onError(e: Throwable) {
        Logger.log("ysl", "onError===$e")
        activity.dismissLoading()
        activity.showToast("手动自检失败")
    }

    override fun onNext(t: Any) {
        Logger.log("ysl", "onNext===$t")
        activity.dismissLoading()
        if (t == null)
            activity.showToast("手动自检失败")
        else if ("0" == (t as LinkedTreeMap<*, *>)["code"])
            activity.showToast("手动自检完成")
        else
            activity.showToast((t["message"] as String?).toString())
    }

}
