/*
 * Binds each Area to a home list row showing its name. Swipe-to-reveal is turned on only for
 * managers. Every bind attaches fresh click listeners to the delete button and the row root, and
 * those listeners carry the row's position.
 */
package com.calbetor.iot.home.adapter

import android.content.Context
import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener
import com.selmedor.framework.view.ListBaseAdapter
import com.selmedor.framework.view.SuperViewHolder
import com.selmedor.framework.widget.SwipeMenuView
import com.calbetor.iot.R
import com.calbetor.iot.common.AppCacheInfo
import com.calbetor.iot.model.Area

class HomeAdapter(context: Context) : ListBaseAdapter<Area>(context) {

    /**
     * Stays null until it is assigned here or through setDelOnClickLinstener.
     */
    var delOnClickListener: OnItemClickListener? = null

    override fun getLayoutId(): Int {
        return R.layout.item_home
    }

    override fun onBindItemHolder(holder: SuperViewHolder, position: Int) {
        val area = mDataList[position]
        holder.getTextView(R.id.tv_name).text = area.name
        val swipeMenuView = holder.getView<SwipeMenuView>(R.id.swipe)
        // Swipe is enabled or disabled on every bind, so a recycled row never keeps the setting
        // left by a previous item.
        val hasPermission = AppCacheInfo.getInstance().isManager
        swipeMenuView.isSwipeEnable = hasPermission
        // The listener is replaced on each bind, so it always refers to this position and this
        // row's swipe view.
        holder.getView<View>(R.id.btn_del).setOnClickListener(SwipeItemClickListener(this, swipeMenuView, position))
        holder.getView<View>(R.id.root).setOnClickListener(HomeItemClickListener(this, position))
    }

    fun setDelOnClickLinstener(delOnClickLinstener: OnItemClickListener) {
        delOnClickListener = delOnClickLinstener
    }
}
