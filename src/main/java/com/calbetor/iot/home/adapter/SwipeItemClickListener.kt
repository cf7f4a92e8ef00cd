package com.calbetor.iot.home.adapter

import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener
import com.selmedor.framework.widget.SwipeMenuView

internal class SwipeItemClickListener(private val adapter: HomeAdapter, private val ref: SwipeMenuView, private val position: Int) : View.OnClickListener {
    /**
     * Closes the swipe menu first, then passes the position fixed at construction to the delete
     * listener, if one is set.
     */
    override fun onClick(v: View) {
        val swipeMenuView = ref
        swipeMenuView.close()
        val onItemClickListener: OnItemClickListener? = adapter.delOnClickListener
        onItemClickListener?.onItemClick(v, position)
    }
}
