package com.calbetor.iot.home.adapter

import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener
import com.selmedor.framework.widget.SwipeMenuView
import kotlin.jvm.internal.Ref

internal class SwipeItemClickListener(private val adapter: HomeAdapter, private val ref: Ref.ObjectRef<SwipeMenuView>, private val position: Int) : View.OnClickListener {
    /**
     * Closes the swipe menu first, then passes the position fixed at construction to the delete
     * listener, if one is set.
     */
    override fun onClick(v: View) {
        val swipeMenuView = ref.element
        swipeMenuView.close()
        val onItemClickListener: OnItemClickListener? = adapter.getDelOnClickListener()
        onItemClickListener?.onItemClick(v, position)
    }
}
