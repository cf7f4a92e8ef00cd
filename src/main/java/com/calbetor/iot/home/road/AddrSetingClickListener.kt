/*
 * Opens AddrSetingActivity only when a cached serverInfoUdp exists and has a non-empty LOGINID;
 * otherwise a toast asks the user to be on the local network.
 */
package com.calbetor.iot.home.road

import android.content.Intent
import android.view.View

import app.util.StringUtils

import com.calbetor.iot.common.AppCacheInfo

class AddrSetingClickListener(private val activity: RoadSetingActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // The loading indicator is dismissed on both branches before anything else happens.
        activity.showDefaultLoading()
        val serverInfoUdp = AppCacheInfo.getInstance().serverInfoUdp
        if (serverInfoUdp == null || StringUtils.isEmpty(serverInfoUdp.LOGINID)) {
            activity.dismissLoading()
            activity.showToast("请在局域网内使用！")
        } else {
            activity.dismissLoading()
            val intent = Intent(activity, AddrSetingActivity::class.java)
            intent.putExtra("object", serverInfoUdp)
            activity.startActivity(intent)
        }
    }

}
