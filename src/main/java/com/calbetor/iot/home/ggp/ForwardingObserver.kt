package com.calbetor.iot.home.ggp

import com.selmedor.framework.rx.BaseObserver
import com.calbetor.iot.model.GGPTimeSwitch

/**包装GGP回调专用*/
class ForwardingObserver(private val observer: BaseObserver<Any>) : BaseObserver<List<GGPTimeSwitch>>() {

    /**
     * Hands the time-switch list on. A null result is forwarded as null.
     */
    override fun onSuccess(o: List<GGPTimeSwitch>?) {
        onListLoaded(o)
    }

    override fun onFailure(code: Int, message: String?) {
        this.observer.onFailure(code, message)
    }
    fun onListLoaded(data: List<GGPTimeSwitch>?) {
        this.observer.onSuccess(data)
    }
}
