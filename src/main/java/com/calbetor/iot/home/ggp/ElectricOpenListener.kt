/*
 * Click handler that opens GGPElectricActivity from a GGPDetailActivity and passes that activity's
 * deviceId as the "id" extra; the clicked view is ignored.
 */
package com.calbetor.iot.home.ggp

import android.content.Intent
import android.view.View

class ElectricOpenListener(private val activity: GGPDetailActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val intent = Intent(activity, GGPElectricActivity::class.java)
        intent.putExtra("id", activity.deviceId)
        activity.startActivity(intent)
    }

}
