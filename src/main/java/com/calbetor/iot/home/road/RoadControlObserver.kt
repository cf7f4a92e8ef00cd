/*
 * Reports the result of a remote-control toggle: on success the toast follows the enable value
 * sent (1 means on, anything else off); on failure the given message is shown.
 */
package com.calbetor.iot.home.road

import android.app.Activity

import com.selmedor.framework.rx.LoadingResultObserver

class RoadControlObserver(private val activity: RoadSetingActivity,
                          private val enable: Long,
                          hostActivity: Activity
) : LoadingResultObserver<Any>(hostActivity) {

    override fun onSuccess(data: Any?) {
        if (enable ==1L){
            activity.showToast("此开关遥控已开启")
        }else{
            activity.showToast("此开关遥控已关闭")
        }
    }

    override fun onFailure(errCode: Int, message: String?) {
        activity.showToast(message!!)
    }
}
