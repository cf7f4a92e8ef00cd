package com.calbetor.iot.home.time

import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener

/**
 * A shared, stateless listener for lists where item taps should do nothing.
 */
internal object NoOpItemClickListener2 : OnItemClickListener {
    override fun onItemClick(view: View, position: Int) {
        // do nothing
    }
}
