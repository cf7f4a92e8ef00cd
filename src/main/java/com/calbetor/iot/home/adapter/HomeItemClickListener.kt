/*
 * Forwards a click to the adapter's itemClickListener with the position fixed at construction.
 */
package com.calbetor.iot.home.adapter

import android.view.View

internal class HomeItemClickListener(private val adapter: HomeAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.itemClickListener.onItemClick(v, position)
    }
}
