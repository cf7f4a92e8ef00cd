/*
 * Records the tapped row's addr as the dialog's selectAddr, then redraws every row of the dialog's
 * adapter.
 */
package com.calbetor.iot.home.terminal

import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener

internal class RoadItemClickListener(private val dialog: SelectRoadDialog) : OnItemClickListener {

    override fun onItemClick(view: View, position: Int) {
        dialog.selectAddr = dialog.adapter.getItems()[position].addr
        dialog.adapter.notifyDataSetChanged()
    }
}
