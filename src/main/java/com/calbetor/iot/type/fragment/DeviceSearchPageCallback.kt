/*
 * Applies one page of search results to DeviceListFragment, following the same rules as
 * DeviceListPageCallback. A failure shows the server's message as a toast.
 */
package com.calbetor.iot.type.fragment

import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.selmedor.framework.model.PageList
import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.R
import com.calbetor.iot.model.Devices

class DeviceSearchPageCallback(val fragment: DeviceListFragment) : ResultObserver<PageList<Devices>>() {
    override fun onFailure(i: Int, s: String?) {
        fragment.showToast(s)
    }

    override fun onSuccess(t: PageList<Devices>?) {

        fragment.requireView().findViewById<LRecyclerView>(R.id.lrv).refreshComplete(fragment.currentPageSize, Int.MAX_VALUE) //服务器返回的数据小于请求的每页个数，设置setNoMore(true)
        // A null page, null content and an empty list are all treated as no rows. On page 1 the
        // list is cleared, so a search with no hits shows an empty grid. On later pages the
        // no-more footer is shown.
        if (t == null || t.content == null || t.content!!.isEmpty()) {
            if (fragment.currentPage == 1) {
                fragment.adapter.clear()
            } else {
                fragment.requireView().findViewById<LRecyclerView>(R.id.lrv).setNoMore(true)
            }
        } else {
            if (fragment.currentPage == 1) {
                fragment.adapter.replaceItems(t.content)
            } else {
                fragment.adapter.addAll(t.content)
            }
        }
    }
}
