package com.calbetor.iot.mine

import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.common.util.ImageLoadUtils
import com.calbetor.iot.model.User
import kotlinx.android.synthetic.main.fragment_mine.*

class UserInfoCallback(val fragment: MineFragment) : ResultObserver<User>() {

    // Gets the user info reloaded on each MineFragment resume and writes avatar, name and phone
    // into the fragment's views; a null user changes nothing.
    override fun onSuccess(user: User?) {
        if (user == null) return
        // A fragment detached before the response arrives shows nothing.
        ImageLoadUtils.loadHeadImage(fragment.activity ?: return, user.headPic, fragment.iv_head)
        fragment.tv_name.text = user.name
        fragment.tv_phone.text = user.phone
    }

    // Failures are ignored, so the views keep whatever initData or an earlier load set.
    override fun onFailure(code: Int, message: String?) {}

}
