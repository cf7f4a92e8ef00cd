/*
 * Reports the result of a show or hide request for a switch: on success the toast says shown when
 * enable is 1 and hidden otherwise; on failure it shows the message.
 */
package com.calbetor.iot.home.road

import android.app.Activity

import com.selmedor.framework.rx.LoadingResultObserver

class RoadVisibleObserver(
        private val activity: RoadSetingActivity,
        private val enable: Long,
        hostActivity: Activity
) : LoadingResultObserver<Any>(hostActivity) {

    override fun onSuccess(data: Any?) {
        if (enable == 1L) {
            activity.showToast("显示此开关")
        } else {
            activity.showToast("隐藏此开关")
        }
    }

    override fun onFailure(errCode: Int, message: String?) {
        activity.showToast(message!!)
    }
}
