package com.calbetor.iot.home.ggp

import android.view.View

internal class OpenSelectedClick(val activity: OnOffActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Same as CloseSelectedClick, except that updateSwitch gets false, which sends "ON".
        val set = activity.adapter.getSelectList()
        activity.updateSwitch(set, false)
    }
}
