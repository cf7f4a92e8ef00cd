/*
 * Ends the update check started by CheckUpdateClickListener. Both outcomes hide the loading
 * dialog, failure also shows the message as a toast, and success reads nothing from UpInfo.
 */
package com.calbetor.iot.mine.activity

import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.model.UpInfo

class UpdateCheckCallback(
        private val clickListener: CheckUpdateClickListener) : ResultObserver<UpInfo>() {

    override fun onFailure(code: Int, s: String?) {
        clickListener.activity.dismissLoading()
        clickListener.activity.showToast(s!!)
    }

    override fun onSuccess(info: UpInfo?) {
        clickListener.activity.dismissLoading()

    }
}
