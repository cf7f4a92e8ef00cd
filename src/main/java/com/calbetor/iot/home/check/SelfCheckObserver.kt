/*
 * Handles the reply to a manual self-check sent by excuteSelfCheck. Each outcome clears the
 * loading state and shows a toast. The reply is read as a Gson map: a "code" of "0" means success,
 * and any other code shows its "message". An error shows a fixed failure text.
 */
package com.calbetor.iot.home.check

import com.google.gson.internal.LinkedTreeMap
import app.util.Logger
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class SelfCheckObserver(private val activity: SelfCheckActivity) : Observer<Any> {
    override fun onComplete() {
        Logger.log("ysl", "onComplete===")
    }

    override fun onSubscribe(d: Disposable) {
        Logger.log("ysl", "onSubscribe===")
    }
    override fun onNext(o: Any) {
        Logger.log("ysl", "onNext===$o")
        activity.dismissLoading()
        if (o == null){
            activity.showToast("手动自检失败")
            return
        }
        // Gson gives untyped JSON objects as LinkedTreeMap.
        val obj = o as LinkedTreeMap<*,*>
        val code = obj["code"]
        // Compares with the string "0", so a numeric code would not match.
        if("0".equals(code)){
            activity.showToast("手动自检完成")
        }else{
            val message = obj["message"] as String?
            activity.showToast(message.toString())
        }
    }
    /**
     * Network or parse errors end with the same failure toast.
     */
    override fun onError(e: Throwable) {
        Logger.log("ysl", "onError===" + e)
        activity.dismissLoading()
        activity.showToast("手动自检失败")
    }

}
