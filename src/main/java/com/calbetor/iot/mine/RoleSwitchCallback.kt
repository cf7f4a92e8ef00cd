package com.calbetor.iot.mine

import android.app.Activity
import com.selmedor.framework.rx.LoadingResultObserver
import com.calbetor.iot.model.User
import org.simple.eventbus.EventBus

/**
 * Handles the role toggle result. On success it toasts, posts the refreshHomeList and
 * refreshTypeList events and updates the change-phone entry's visibility. On failure it toasts the
 * returned message.
 */
internal class RoleSwitchCallback(ac: Activity, private val owner:RoleDialogListener) : LoadingResultObserver<User>(ac) {

    override fun onSuccess(user: User?) {
        owner.owner.fragment.showToast("切换成功")
        EventBus.getDefault().post(1, "refreshHomeList")
        EventBus.getDefault().post(1, "refreshTypeList")
        owner.owner.fragment.showRoleView()

    }

    override fun onFailure(code: Int, message: String?) {
        owner.owner.fragment.showToast(message!!)
    }


}
