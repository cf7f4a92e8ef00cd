package com.calbetor.iot.home.devices

import android.util.Log
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import app.util.DensityUtils
import com.calbetor.iot.R

class KeyboardLayoutListener(val activity: EditDeviceInfoActivity): ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val heightDiff = (activity.findViewById<LinearLayout>(R.id.keyboadrLayout)).rootView.height - (activity.findViewById<LinearLayout>(R.id.keyboadrLayout)).height
        // A gap of more than 200dp between the root and this layout counts as the soft keyboard
        // being open; otherwise the device is looked up again by the typed code.
        if (heightDiff > DensityUtils.dp2px(activity, 200F)) {
            Log.d("TAG", "aaaa")
        } else {
            Log.d("TAG", "bbbb")
            activity.loadDeviceInfo()
        }
    }
}
