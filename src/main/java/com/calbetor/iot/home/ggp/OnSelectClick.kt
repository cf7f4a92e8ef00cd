package com.calbetor.iot.home.ggp

import android.view.View

internal class OnSelectClick(val activity: OnOffActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Mirror of OffSelectClick; this one passes true to updateSwitch for the set.
        val set = activity.adapter.getSelectList()
        activity.updateSwitch(set, true)

    }
}
