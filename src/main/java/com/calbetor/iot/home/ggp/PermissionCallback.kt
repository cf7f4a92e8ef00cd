/*
 * Applies the user's permission list to the detail screen. On success, each functionView entry and
 * the cutLineView at the same index are shown or hidden by the check flag of the matching
 * resource. The role view and root layout then appear. Loading is dismissed on either outcome.
 */
package com.calbetor.iot.home.ggp

import android.view.View
import android.widget.LinearLayout
import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.R
import com.calbetor.iot.model.UserResources

public class PermissionCallback(val activity: GGPDetailActivity) : ResultObserver<UserResources>() {
    override fun onFailure(code: Int, msg: String?) {
        activity.dismissLoading()
        activity.showToast(msg!!)
    }

    override fun onSuccess(response: UserResources?) {
        activity.dismissLoading()
        val p = response?.resources
        // Resources are matched to views by position, so a count that differs from functionView is
        // treated as an error.
        if (p != null && p.size == activity.functionView.size) {

            var i = 0
            for (tv in activity.functionView) {
                tv.visibility = if (p[i].check) View.VISIBLE else View.GONE
                activity.cutLineView[i].visibility = if (p[i].check) View.VISIBLE else View.GONE
                i++
            }

            activity.showRoleView()
            val root = activity.findViewById<LinearLayout>(R.id.root)!!
            root.visibility = View.VISIBLE
        } else
            activity.showToast("权限获取异常")
    }

}
