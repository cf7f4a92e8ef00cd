package com.calbetor.iot.home.terminal

import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener
import com.calbetor.iot.model.Terminal

internal class RoadItemClickListener(private val dialog: SelectRoadDialog) : OnItemClickListener {

    override fun onItemClick(view: View, position: Int) {
        // Only the tapped terminal's addr is stored; the full refresh moves the highlight.
        dialog.selectAddr = (dialog.adapter.getItems()[position] as Terminal).addr
        dialog.adapter.notifyDataSetChanged()
    }
}
