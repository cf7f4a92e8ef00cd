package com.calbetor.iot.home.ggp

import android.view.View

internal class OffSelectClick(val activity: OnOffActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Same as OnSelectClick, except that updateSwitch gets false.
        val set = activity.adapter.getSelectList()
        activity.updateSwitch(set, false)
    }
}
