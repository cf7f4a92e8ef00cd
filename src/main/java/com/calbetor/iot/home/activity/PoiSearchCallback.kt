package com.calbetor.iot.home.activity

import android.view.View
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.github.jdsjlzx.recyclerview.LuRecyclerView
import com.calbetor.iot.R
import com.calbetor.iot.model.PositionItem

class PoiSearchCallback(private val activity: LocationActivity) : PoiSearch.OnPoiSearchListener {

    /**
     * Appends each returned POI to the activity's location list, then refreshes the adapter for
     * the current page.
     */
    override fun onPoiSearched(result: PoiResult?, rCode: Int) {
        // Ends the page load under way, so reaching the end of the list can ask for the next page.
        (activity.findViewById<View>(R.id.rlv_locations) as LuRecyclerView).refreshComplete(LocationActivity.PAGE_SIZE)
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.pois != null && result.pois.size > 0) {
                val items = result.pois
                for (i in items.indices) {
                    activity.positionList
                            .add(PositionItem(items[i].poiId, items[i].latLonPoint, items[i].title, items[i].snippet,
                                    items[i].provinceName, items[i].cityName, items[i].adName, items[i].cityCode))
                }
            } else {
                // An empty first page clears the list so the empty view shows; an empty later page
                // stops further paging.
                if (LocationActivity.getPageNum(activity) == 1)
                //空数据时显示空View即可
                    activity.adapter.clear()
                else
                    (activity.findViewById<View>(R.id.rlv_locations) as LuRecyclerView).setNoMore(true)
                return
            }
            // Page 1 pre-selects the first entry unless it is the user's own location row; later
            // pages keep the user's choice.
            if (LocationActivity.getPageNum(activity) == 1 && (activity.positionList.isEmpty() || !activity.positionList[0].isMyLocation))
                activity.positionList[0].isSelect = true
            // Page 1 replaces the adapter contents; later pages append this page's rows.
            if (LocationActivity.getPageNum(activity) == 1)
                activity.adapter.replaceItems(activity.positionList)
            else
                activity.adapter.addAll(activity.positionList.takeLast(result.pois.size))
        } else {
            if (LocationActivity.getPageNum(activity) == 1)
            //空数据时显示空View即可
                activity.adapter.clear()
            else
                (activity.findViewById<View>(R.id.rlv_locations) as LuRecyclerView).setNoMore(true)
        }
    }

    override fun onPoiItemSearched(item: PoiItem?, rCode: Int) {}

}
