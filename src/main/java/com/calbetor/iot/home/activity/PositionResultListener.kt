/*
 * Applies the position chosen in LocationActivity to the add-address screen. It stores the item
 * and its coordinates, shows its name and address, and turns on the edit icon. It reaches the
 * activity through the permission callback and the click listener that created it.
 */
package com.calbetor.iot.home.activity

import android.app.Activity
import android.content.Intent
import app.util.Logger
import com.selmedor.framework.utils.skip.RxActivityResult
import com.calbetor.iot.R
import com.calbetor.iot.model.PositionItem
import kotlinx.android.synthetic.main.activity_add_address.*

class PositionResultListener(val holder: LocationPermissionCallback) : RxActivityResult.OnActivityResultListener {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled pick or a result without data leaves the form as it was.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The chosen item arrives under the "SURE_POSITION" extra, and its point supplies both
            // coordinates below.
            holder.holder.activity.positionItem = data.getParcelableExtra<PositionItem>("SURE_POSITION")
            // Coordinates are kept as strings, e.g. 30.25 becomes "30.25". This is the form later
            // sent to addAddress and to local records.
            holder.holder.activity.latitude = holder.holder.activity.positionItem.latLonPoint.latitude.toString()
            holder.holder.activity.longitude = holder.holder.activity.positionItem.latLonPoint.longitude.toString()
            Logger.log(holder.holder.activity.tag, "positionItem==" + holder.holder.activity.positionItem.poiName + "|" + holder.holder.activity.positionItem.address)
            holder.holder.activity.tv_now_address.text = holder.holder.activity.positionItem.poiName
            holder.holder.activity.tv_select.text = holder.holder.activity.positionItem.address
            // Sets the same edit icon that AddressTextWatcher shows for non-empty text, matching
            // the name just written.
            holder.holder.activity.tv_now_address.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_edit_false, 0)
        }
    }
}
