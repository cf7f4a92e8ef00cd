/*
 * Item click listener whose onItemClick has an empty body, so every tap is ignored.
 */
package com.calbetor.iot.home.time

import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener

internal object NoOpItemClickListener:OnItemClickListener{
    override fun onItemClick(view: View?, position: Int) {

    }
}
