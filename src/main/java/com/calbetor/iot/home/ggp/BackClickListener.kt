/*
 * Treats a click on its view as a Back press on the self-check activity.
 */
package com.calbetor.iot.home.ggp

import android.view.View

class BackClickListener(val activity: GGPSelfCheckActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
