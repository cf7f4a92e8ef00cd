/*
 * Handles the result of a head-picture upload. On success the returned path is written to the
 * user's "headPic" field through UserService.updateUser, and HeadUploadCallback receives that
 * second request's result. On failure the message is shown as a toast.
 */
package com.calbetor.iot.mine.activity

import android.app.Activity
import android.text.TextUtils
import app.util.Logger
import com.selmedor.framework.rx.LoadingResultObserver
import com.calbetor.iot.api2.UserService
import java.util.LinkedHashMap

class HeadPicUploadCallback(val editActivity: EditUserInfoActivity, activity: Activity) : LoadingResultObserver<String>(activity) {

    override fun onSuccess(filePath: String?) {
        // A null or empty path ends the chain silently, with no update request and no message.
        if (TextUtils.isEmpty(filePath)) {
            return
        }
        Logger.log(editActivity.logTag, "上传成功==$filePath")
        val param = LinkedHashMap<String, Any>()
        param["headPic"] = filePath!!
        UserService.updateUser(param, HeadUploadCallback(this))
    }

    override fun onFailure(code: Int, msg: String?) {
        editActivity.showToast(msg!!)
    }
}
