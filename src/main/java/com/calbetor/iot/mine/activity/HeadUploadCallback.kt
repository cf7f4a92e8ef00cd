/*
 * Observes an upload for HeadPicUploadCallback through its editActivity. Both outcomes hide the
 * loading dialog, and failure also shows the message as a toast and closes the screen.
 */
package com.calbetor.iot.mine.activity

import com.selmedor.framework.rx.ResultObserver

class HeadUploadCallback internal constructor(private val parent: HeadPicUploadCallback) : ResultObserver<Any>() {

    override fun onFailure(code: Int, s: String?) {
        parent.editActivity.dismissLoading()
        parent.editActivity.showToast(s!!)
        parent.editActivity.finish()
    }

    override fun onSuccess(o: Any?) {
        parent.editActivity.dismissLoading()
    }
}
