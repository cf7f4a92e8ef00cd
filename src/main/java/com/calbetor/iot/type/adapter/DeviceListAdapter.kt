/*
 * Binds each device's tag, address and icon into a cell of the two-column grid set up by
 * DeviceListFragment. Each cell's padding depends on whether it sits in the left or right column.
 */
package com.calbetor.iot.type.adapter

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.view.View
import app.util.DensityUtils
import com.selmedor.framework.view.ListBaseAdapter
import com.selmedor.framework.view.SuperViewHolder
import com.calbetor.iot.R
import com.calbetor.iot.common.util.ImageLoadUtils
import com.calbetor.iot.model.Devices

class DeviceListAdapter(context: Context) : ListBaseAdapter<Devices>(context) {

    override
    fun getLayoutId(): Int = R.layout.item_device_list

    override fun onBindItemHolder(holder: SuperViewHolder, position: Int) {

        // Items come from the base adapter's list, which the page callbacks fill through
        // replaceItems and addAll.
        val item = items[position]

        val root = holder.getView<View>(R.id.root)
        setLayoutParams(root, position)

        val tvTag = holder.getTextView(R.id.tv_tag)
        tvTag.text = item.tag

        val tvAddress = holder.getTextView(R.id.tv_address)
        tvAddress.text = item.address

        val ivIcon = holder.getImageView(R.id.iv_icon)
        val url = item.icon
        ImageLoadUtils.loadImage(context, url, ivIcon)

    }

    /**
     * Even positions are left-column cells and odd positions are right-column cells. If dp2px
     * returns 30 for 15f, a left cell gets 30 px on the left and 15 px on the right, and a right
     * cell gets 15 and 30. The gap between columns is then 15 + 15 = 30, the same as the outer
     * edges, and every cell has 30 px below it.
     */
    private fun setLayoutParams(rlRoot: View, position: Int) {
        val padding_parent = DensityUtils.dp2px(context, 15f)
        // The cast needs the cell's parent to use GridLayoutManager; another layout manager would
        // throw here.
        val layp = rlRoot.layoutParams as GridLayoutManager.LayoutParams
        if (position % 2 == 0)
            rlRoot.setPadding(padding_parent, 0, padding_parent / 2, padding_parent)
        else
            rlRoot.setPadding(padding_parent / 2, 0, padding_parent, padding_parent)
        rlRoot.layoutParams = layp
    }
}
