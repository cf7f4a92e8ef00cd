/*
 * Click handler that opens WranListActivity from a GGPDetailActivity with two extras: "type" set
 * to "3" and "id" set to that activity's deviceId.
 */
package com.calbetor.iot.home.ggp

import android.content.Intent
import android.view.View

import com.calbetor.iot.home.warn.WranListActivity

class WarnListOpenListener(private val activity: GGPDetailActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val intent = Intent(activity, WranListActivity::class.java)
        // The type is stored as the String "3", not an int, so it must be read back with a String
        // getter.
        intent.putExtra("type", "3")
        intent.putExtra("id", activity.deviceId)
        activity.startActivity(intent)
    }

}
