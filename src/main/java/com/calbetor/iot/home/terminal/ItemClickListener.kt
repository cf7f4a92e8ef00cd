/*
 * Forwards a tapped list row's index to updatePosition, which then shows that row as the current
 * one.
 */
package com.calbetor.iot.home.terminal

import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener

internal class ItemClickListener(private val activity: TerminalActivity) : OnItemClickListener {

    override fun onItemClick(view: View, position: Int) {
        activity.updatePosition(position)
    }
}
