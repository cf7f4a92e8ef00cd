/*
 * Fills the user details screen from a loaded UserDetail: it stores the result on the activity,
 * then writes phone, permissions, remark and password into their views, rebuilding the same id
 * lists PermissionSelectCallback later replaces.
 */
package com.calbetor.iot.home.user

import android.app.Activity
import android.text.TextUtils
import android.widget.TextView
import com.selmedor.framework.rx.LoadingResultObserver
import com.calbetor.iot.R
import com.calbetor.iot.model.UserDetail
import com.calbetor.iot.widgets.ClearEditText

class UserDetailObserver(private val activity: UserDetailsActivity, hostActivity: Activity) : LoadingResultObserver<UserDetail>(hostActivity) {

    override fun onSuccess(t: UserDetail?) {
        // A null result leaves the screen and stored user unchanged.
        t?:return

        activity.user = t

        activity.findViewById<TextView>(R.id.tv_phone).text = t.mobile
        activity.nowStrList.clear()
        activity.idList.clear()
        // When equipments is null the lists stay empty and the permission label keeps its previous
        // text.
        activity.user.equipments?.let {
            var permissionStr = ""
            for (equipment in it) {
                permissionStr += equipment.tag + ";"
                activity.nowStrList.add(equipment.id.toString())
                activity.idList.add(equipment.id)
            }
            activity.findViewById<TextView>(R.id.tv_select_permission).text = permissionStr
        }
        // An empty or null mark leaves whatever the remark field already holds.
        if (!TextUtils.isEmpty(t.mark)) activity.findViewById<ClearEditText>(R.id.et_remark).setText(t.mark)
        activity.findViewById<TextView>(R.id.tv_pwd).text = t.pwd

    }

    override fun onFailure(code: Int, message: String?) {
    }
}
