/*
 * Handles the server's reply to an address start or stop request sent by AddrSetingActivity.
 */
package com.calbetor.iot.home.road

import com.google.gson.internal.LinkedTreeMap

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class AddrSetingObserver(private val activity: AddrSetingActivity) : Observer<Any> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(e: Throwable) {
        // Any error is treated as being off the local network, and the screen closes.
        activity.showToast("请在局域网内使用！")
        activity.finish()
    }

    override fun onComplete() {
    }

    override fun onNext(data: Any) {
        activity.dismissLoading()
        when(data){
            null -> activity.showToast("地址设置失败")
            else -> {
                data as LinkedTreeMap<*, *>
                // Only a stop reply (isStart already false) with code "0" finishes the screen; a
                // start reply just flips the flag.
                if (!activity.isStart && "0" == data["code"]) {
                    activity.showToast("地址设置完成")
                    activity.finish()
                }
                // For example, a start sent with true leaves isStart false, so the next tap sends
                // a stop.
                activity.isStart = !activity.isStart
            }
        }

    }
}
