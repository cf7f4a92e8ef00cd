/*
 * Item click listener that ignores every click, for lists that require one.
 */
package com.calbetor.iot.home.road

import android.view.View

import com.github.jdsjlzx.interfaces.OnItemClickListener

object NoOpItemClickListener : OnItemClickListener {
    override fun onItemClick(view: View, position: Int) {
    }
}
