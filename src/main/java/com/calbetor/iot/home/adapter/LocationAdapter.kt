/*
 * Binds PositionItem rows for the location picker. Each row shows the place name and a description
 * line, plus a marker that is visible only on the selected entry.
 */
package com.calbetor.iot.home.adapter

import android.content.Context
import android.view.View
import com.selmedor.framework.view.ListBaseAdapter
import com.selmedor.framework.view.SuperViewHolder
import com.calbetor.iot.R
import com.calbetor.iot.model.PositionItem

/**
 * 搜索数据填充
 */
class LocationAdapter(context: Context) : ListBaseAdapter<PositionItem>(context) {

    override fun getLayoutId(): Int {
        return R.layout.item_location
    }

    override fun onBindItemHolder(holder: SuperViewHolder, position: Int) {
        val locationItem = mDataList[position]
        val tvLocation = holder.getTextView(R.id.tv_location_name)
        val tvLocationDec = holder.getTextView(R.id.tv_location_name_dec)
        val ivSelect = holder.getView<View>(R.id.iv_position_select)
        tvLocation.text = locationItem.poiName
        // For the user's own location row, only the address is shown. Other rows join province,
        // city and address with no separator. For example, "A" + "B" + "C 5" gives "ABC 5".
        tvLocationDec.text = if (locationItem.isMyLocation)
            locationItem.address
        else
            locationItem.provinceName + locationItem.cityName + locationItem.address
        // INVISIBLE keeps the marker's space, so the text does not shift when the selection
        // changes.
        ivSelect.visibility = if (locationItem.isSelect) View.VISIBLE else View.INVISIBLE
    }
}
