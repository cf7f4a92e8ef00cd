/*
 * Requests a fresh location fix and hands it to the activity's onLocationReceived.
 */
package com.calbetor.iot.home.activity

import android.view.View

class MyLocationClickListener(val activity:LocationActivity):View.OnClickListener {
    override fun onClick(v: View?) {
        activity.requestLocation {activity.onLocationReceived(it)}
    }
}
