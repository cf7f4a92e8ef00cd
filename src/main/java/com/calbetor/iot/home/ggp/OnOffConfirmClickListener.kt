package com.calbetor.iot.home.ggp

import android.view.View
import java.util.ArrayList

/**
 * isOpen is the open state read before the dialog was shown.
 */
internal class OnOffConfirmClickListener(private val owner: OnOffToggleClickListener, private val isOpen: Boolean) : View.OnClickListener {
    override fun onClick(v: View?) {
        val pos = ArrayList<Int>()
        pos.add(owner.activity.nowPosition)
        owner.activity.updateSwitch(pos, isOpen)
    }
}
