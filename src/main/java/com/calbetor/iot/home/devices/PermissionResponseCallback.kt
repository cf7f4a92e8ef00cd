/*
 * Applies the permissions returned for the user to DeviceDetailActivity. Each entry's check flag
 * shows or hides the function row and divider at the same position. Loading is dismissed on both
 * outcomes. The root layout is shown only after a successful reply whose size matches the rows.
 */
package com.calbetor.iot.home.devices

import android.view.View
import android.widget.LinearLayout
import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.R
import com.calbetor.iot.common.AppCacheInfo
import com.calbetor.iot.model.UserResources

class PermissionResponseCallback(private val activity: DeviceDetailActivity) : ResultObserver<UserResources>() {

    override fun onFailure(code: Int, msg: String?) {
        activity.dismissLoading()
        activity.showToast(msg!!)
    }

    override fun onSuccess(resources: UserResources?) {
        activity.dismissLoading()
        val permissions = resources?.resources
        // Entries are matched to rows by position. So a null list, or a count that differs from
        // functionView (for example 5 entries for 6 rows), stops with a toast and leaves the root
        // visibility as it was.
        if (permissions == null || permissions.size != activity.functionView.size) {
            activity.showToast("权限获取异常")
            return
        }

        var i = 0
        for (item in activity.functionView) {
            item.visibility = if (permissions[i].check) View.VISIBLE else View.GONE
            // cutLineView is indexed with the same counter, so it needs at least as many entries
            // as functionView.
            activity.cutLineView[i].visibility = if (permissions[i].check) View.VISIBLE else View.GONE
            i++
        }
        // Manager-only rows stay hidden for a member whatever the permissions say
        if (!AppCacheInfo.getInstance().isManager()) activity.updateManagerViews()

        val rootView = activity.findViewById<LinearLayout>(R.id.root)
        rootView.visibility = View.VISIBLE
    }
}
