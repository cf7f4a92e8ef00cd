/*
 * Toggles the selection of the tapped row in the permission fragment's adapter, by position.
 */
package com.calbetor.iot.home.user

import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener

class DeviceItemClickListener(val fragment: SelectUserPermissionFragment) : OnItemClickListener {

    override fun onItemClick(view: View, position: Int) {
        fragment.adapter.selectOrUnSelect(position)
    }
}
