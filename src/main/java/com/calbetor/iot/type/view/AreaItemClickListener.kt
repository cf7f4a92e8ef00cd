/*
 * Forwards the tapped row's view and position to the popup's listener when one is set, and
 * dismisses the popup whether or not one is set.
 */
package com.calbetor.iot.type.view

import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener

internal class AreaItemClickListener(private val popup: AreaSelectPopup)
    : OnItemClickListener {
    override fun onItemClick(view: View, i: Int) {
        if (popup.itemClickListener != null) {
            popup.itemClickListener!!.onItemClick(view, i)
        }
        popup.dismiss()
    }
}
