/*
 * Writes the "name" string from a successful result's Intent into tv_select; a cancelled result,
 * or one with no Intent, leaves the text as it was.
 */
package com.calbetor.iot.home.wifi

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.selmedor.framework.utils.skip.RxActivityResult
import com.calbetor.iot.R

class SetDeviceWifiResultListener(private val activity: Activity) : RxActivityResult.OnActivityResultListener {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            activity.findViewById<TextView>(R.id.tv_select).text = data.getStringExtra("name")
        }
    }
}
