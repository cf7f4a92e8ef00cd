/*
 * On success, posts 1 under the "refershDeviceList" tag on the EventBus. It then writes the title
 * into the title bar's middle text and into tv_name. On failure, it toasts the message.
 */
package com.calbetor.iot.home.ggp

import android.app.Activity
import android.widget.TextView
import com.selmedor.framework.rx.LoadingResultObserver
import com.selmedor.framework.widget.MyTitleBar
import com.calbetor.iot.R
import org.simple.eventbus.EventBus

class TitleSubscriber(val detailActivity: GGPDetailActivity, private var title: String, hostActivity: Activity) : LoadingResultObserver<Any>(hostActivity) {

    override fun onSuccess(t: Any?) {
        EventBus.getDefault().post(1, "refershDeviceList")
        detailActivity.findViewById<MyTitleBar>(R.id.my_titlebar).tv_middle.text = title
        detailActivity.findViewById<TextView>(R.id.tv_name).text = title
    }

    override fun onFailure(code: Int, message: String?) {
        detailActivity.showToast(message!!)
    }

}
