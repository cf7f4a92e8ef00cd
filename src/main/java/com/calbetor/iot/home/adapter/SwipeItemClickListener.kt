/*
 * Closes the swipe menu, then reports the click and captured position to the adapter's
 * delOnClickListener, which may be null.
 */
package com.calbetor.iot.home.adapter

import android.view.View
import com.selmedor.framework.widget.SwipeMenuView

internal class SwipeItemClickListener(private val adapter: HomeAdapter, private val swipeMenuView: SwipeMenuView, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        swipeMenuView.close()
        adapter.delOnClickListener?.onItemClick(v, position)
    }
}
