package com.calbetor.iot.home.ggp

import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener

/**
 * Ignores every item click. It is stateless, so one shared instance is enough.
 */
private object NoOpItemClickListener : OnItemClickListener {

    override fun onItemClick(view: View, position: Int) {
    }

}
