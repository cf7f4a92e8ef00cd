package com.calbetor.iot.home.wifi

import android.app.Activity
import android.content.Intent
import android.net.wifi.ScanResult
import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener

/**
 * Returns the tapped network's SSID as "name" to the caller, then closes the list screen.
 */
internal class WifiItemClickListener(private val activity: WifiListActivity) : OnItemClickListener {
    override fun onItemClick(view: View?, position: Int) {
        val intent = Intent()
        intent.putExtra("name", (activity.proxy.adapter.items[position] as ScanResult).SSID)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
