/*
 * Toggles the tapped weekday's selection flag in the dialog, then redraws the list so the new
 * state shows.
 */
package com.calbetor.iot.home.time

import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener

internal class SelectWeekItemClickListener(private val dialog: SelectWeekDialog) : OnItemClickListener {
    override fun onItemClick(view: View, position: Int) {
        dialog.selectList[position] = !dialog.selectList[position]
        dialog.adapter.notifyDataSetChanged()
    }
}
