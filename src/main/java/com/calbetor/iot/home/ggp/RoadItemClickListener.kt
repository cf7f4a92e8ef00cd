/*
 * Stores the tapped row's addr as the dialog's selectAddr, then notifies the adapter so every row
 * is redrawn against it.
 */
package com.calbetor.iot.home.ggp

import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener

class RoadItemClickListener(private val dialog: SelectGGPRoadDialog) : OnItemClickListener {
    override fun onItemClick(view: View?, position: Int) {
        dialog.selectAddr = dialog.adapter.getDataList()[position].addr
        dialog.adapter.notifyDataSetChanged()
    }
}
