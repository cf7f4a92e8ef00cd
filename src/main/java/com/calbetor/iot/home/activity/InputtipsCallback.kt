/*
 * Receives the input-tip results for one keyword and rebuilds the search activity's shared result
 * list from them. It then hands that list, along with the keyword used for highlighting, to the
 * activity's adapter.
 */
package com.calbetor.iot.home.activity

import app.util.Logger
import com.amap.api.services.core.AMapException
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.Tip

/**
 * 输入回调
 */
internal class InputtipsCallback(private val activity: SearchLoctionActivity, private val keyword: String) : Inputtips.InputtipsListener {

    override fun onGetInputtips(list: List<Tip>, rCode: Int) {
        // The list is cleared before checking rCode, so an error or empty reply leaves the adapter
        // showing no rows.
        SearchLoctionActivity.getMSearchList(activity)!!.clear()
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
            if (list.isNotEmpty()) {
                val tipList = ArrayList<Tip>()
                for (tip in list) {//剔除无坐标且poiID为空的item
                    // A tip is kept if it has coordinates or a non-empty poiID. It is dropped only
                    // when both are missing.
                    if (tip.point != null || tip.poiID.isNotEmpty()) {
                        tipList.add(tip)
                    }
                }
                for (tip in tipList) {
                    Logger.log(SearchLoctionActivity.getTag(activity), "搜索到的数据为===" + tip)
                    SearchLoctionActivity.getMSearchList(activity)!!.add(tip)
                }
            }
        }
        // The keyword is set before replaceItems, so the rows that are redrawn highlight this
        // query and not the previous one.
        SearchLoctionActivity.getAdapter(activity)!!.setSearchText(keyword)
        SearchLoctionActivity.getAdapter(activity)!!.replaceItems(SearchLoctionActivity.getMSearchList(activity))
    }
}
