/*
 * Receives one page of areas from DeviceService.loadAreas and updates HomeFragment's list and role
 * views. Page 1 replaces the adapter contents and later pages are appended. An empty page 1 shows
 * the install guide and large add button to managers, or the empty view to others. An empty later
 * page stops load-more.
 */
package com.calbetor.iot.home

import android.view.View
import com.selmedor.framework.model.PageList
import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.common.AppCacheInfo
import com.calbetor.iot.model.Area
import kotlinx.android.synthetic.main.fragment_home.*

class AreaListCallback(private val fragment: HomeFragment) : ResultObserver<PageList<Area>>() {

  override fun onSuccess(result: PageList<Area>?) {
    // Runs before any branch so the refresh or load-more indicator stops whether or not data came
    // back.
    fragment.recyclerview.refreshComplete(fragment.pageSize, Integer.MAX_VALUE, true)
    // A null result, null content and an empty list are all handled the same way.
    if (result == null || result.content == null || result.content!!.isEmpty()) {
      if (fragment.pageIndex == 1) {
        if (AppCacheInfo.getInstance().isManager) {
          fragment.ll_install_guid.visibility = View.VISIBLE
          fragment.ll_add_device_max.visibility = View.VISIBLE
          fragment.iv_add_device_min.visibility = View.GONE
        } else {
          fragment.recyclerview.emptyView = fragment.view_empty
        }
        // Clears old rows so a refresh that returns nothing leaves the list empty.
        fragment.homeAdapter.clear()
      } else {
        // An empty page after the first means there are no further pages.
        fragment.recyclerview.setNoMore(true)
      }
      return
    }

    fragment.ll_install_guid.visibility = View.GONE
    fragment.ll_add_device_max.visibility = View.GONE
    if (AppCacheInfo.getInstance().isManager){
      fragment.iv_add_device_min.visibility = View.VISIBLE
    }
    if (fragment.pageIndex == 1) {
      fragment.homeAdapter.replaceItems(result.content)
    } else {
      fragment.homeAdapter.addAll(result.content)
    }
  }

  override fun onFailure(errorCode: Int, errorMessage: String?) {
    fragment.recyclerview.refreshComplete(fragment.pageSize, Integer.MAX_VALUE, true)
    // Repeats the stop call from onSuccess so the indicator does not keep spinning after an error.
    fragment.showToast(errorMessage!!)
  }

}
