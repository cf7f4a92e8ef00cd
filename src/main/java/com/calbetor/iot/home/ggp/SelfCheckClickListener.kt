/*
 * Launches GGPSelfCheckActivity with the detail activity's deviceId under the "id" extra, the same
 * key the other launchers in this package use.
 */
package com.calbetor.iot.home.ggp

import android.content.Intent
import android.view.View

class SelfCheckClickListener(private val activity: GGPDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 跳转到自检页面
        val intent = Intent(activity, GGPSelfCheckActivity::class.java)
        intent.putExtra("id", activity.deviceId)
        activity.startActivity(intent)
    }
}
