/*
 * Handles a tap on a nearby-position row: it moves the map to that point, marks that row as the
 * only selection and switches the my-location icon.
 */
package com.calbetor.iot.home.activity

import android.view.View
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.model.LatLng
import com.github.jdsjlzx.interfaces.OnItemClickListener
import com.calbetor.iot.R
import kotlinx.android.synthetic.main.activity_location.*

class LocationItemClickListener(val activity: LocationActivity): OnItemClickListener {
    override fun onItemClick(v: View?, position: Int) {
        if (activity.positionList.isEmpty()) return

        // Cleared before animating, so CameraChangeListener treats the coming camera stop as not
        // user-driven and leaves centerLatLng unchanged.
        activity.mapTouched = false
        activity.aMap.animateCamera(CameraUpdateFactory.changeLatLng(
                LatLng(activity.positionList[position].latLonPoint.latitude, activity.positionList[position].latLonPoint.longitude)))
        // Clearing every flag and then setting one keeps exactly one row selected, and the full
        // refresh redraws all rows.
        activity.positionList.forEach { it.select = false }
        activity.positionList[position].select = true
        activity.adapter.notifyDataSetChanged()
        // Only a row whose did equals this marker gets the selected my-location icon, and every
        // other row gets the plain one.
        if (activity.positionList[position].did == "当前位置") {
            activity.iv_my_location.setBackgroundResource(R.mipmap.ic_my_location_sel)
        } else {
            activity.iv_my_location.setBackgroundResource(R.mipmap.ic_my_location)
        }
    }
}
