/*
 * Shows a loading dialog and then asks UpdateManager for an update check, so UpdateCheckCallback
 * has to dismiss that dialog on success and on failure.
 */
package com.calbetor.iot.mine.activity

import android.view.View
import com.calbetor.iot.common.util.UpdateManager

/**
 * 检查更新
 */

class CheckUpdateClickListener(internal val activity: AboutActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.showLoading("检测更新中...")
        UpdateManager.checkUpdate(activity, true, UpdateCheckCallback(this))

    }
}
