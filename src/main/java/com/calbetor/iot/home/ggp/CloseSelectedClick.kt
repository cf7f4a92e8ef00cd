package com.calbetor.iot.home.ggp

import android.view.View

internal class CloseSelectedClick(val activity: OnOffActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Mirror of OpenSelectedClick; this one passes true to updateSwitch, which sends "OFF".
        val set = activity.adapter.getSelectList()
        activity.updateSwitch(set, true)

    }
}
