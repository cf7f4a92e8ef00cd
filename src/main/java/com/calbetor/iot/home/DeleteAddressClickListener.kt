/*
 * Confirm action of the delete dialog: reads the area id at the saved position and sends the
 * delete request with a loading callback.
 */
package com.calbetor.iot.home

import android.view.View
import com.calbetor.iot.api2.DeviceService

internal class DeleteAddressClickListener(val ownerListener:AreaDeleteClickListener,val position:Int) :View.OnClickListener{
  override fun onClick(v: View?) {
    val addressId = ownerListener.fragment.homeAdapter.items[position].id
    DeviceService.deleteAddress(addressId, DeleteAddressCallback(this, addressId,ownerListener.fragment.activity))
  }

}
