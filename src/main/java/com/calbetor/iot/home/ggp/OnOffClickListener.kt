/*
 * Opens OnOffActivity for the current device, passing the detail activity's deviceId under the
 * "id" extra.
 */
package com.calbetor.iot.home.ggp

import android.content.Intent
import android.view.View

class OnOffClickListener(private val activity: GGPDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val intent = Intent(activity, OnOffActivity::class.java)
        intent.putExtra("id", activity.deviceId)
        activity.startActivity(intent)
    }
}
