/*
 * Fills the add-address form from a tapped history row: its name, its full address and the
 * coordinates that a later save sends.
 */
package com.calbetor.iot.home.activity

import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener
import kotlinx.android.synthetic.main.activity_add_address.*

class HistoryAddressItemClickListener(val activity: AddAddressActivity):OnItemClickListener {
    override fun onItemClick(v: View?, position: Int) {
        val data = activity.adapter.items[position]
        activity.tv_now_address.text = data.poiName
        activity.tv_select.text = data.address
        activity.latitude = data.latitude
        activity.longitude = data.longitude

    }
}
