/*
 * Reflects a loaded WgAutoLeak result on the self-check screen. A null result unticks the cb_auto
 * box, and a non-null one ticks it and shows its d and h in tv_select_hs. A failure shows the
 * message as a toast.
 */
package com.calbetor.iot.home.ggp

import android.app.Activity
import android.widget.CheckBox
import android.widget.TextView
import com.selmedor.framework.rx.LoadingResultObserver
import com.calbetor.iot.R
import com.calbetor.iot.model.WgAutoLeak

class AutoLeakSubscriber(val activity: GGPSelfCheckActivity, hostActivity: Activity) : LoadingResultObserver<WgAutoLeak>(hostActivity) {

    override fun onFailure(code: Int, message: String?) {
        activity.showToast(message!!)
    }

    override fun onSuccess(t: WgAutoLeak?) {
        if (t == null) {
            activity.findViewById<CheckBox>(R.id.cb_auto).setChecked(false)
        } else {
            activity.findViewById<CheckBox>(R.id.cb_auto).setChecked(true)
            // d and h are joined by a colon, so d "2" and h "10" display as "2:10".
            activity.findViewById<TextView>(R.id.tv_select_hs).text = t?.d + ":" + t?.h
        }
    }

}
