/*
 * Applies one loaded page of areas to the popup's list. The popup's page counter decides whether
 * the result replaces the list or is appended to it.
 */
package com.calbetor.iot.type.view

import app.util.ToastUtil
import com.selmedor.framework.model.PageList
import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.model.Area

class AreaPageCallback internal constructor(private val popup: AreaSelectPopup)
    : ResultObserver<PageList<Area>>() {
    override fun onFailure(code: Int, s: String?) {
        // The loading indicator is ended on both failure and success, so another load-more can
        // fire.
        popup.recyclerView.refreshComplete(popup.pageSize, Integer.MAX_VALUE, true)
        // A failed later page is asked for again on the next scroll.
        if (popup.page > 1) popup.page--
        ToastUtil.showToast(s!!)
    }

    override fun onSuccess(list: PageList<Area>?) {
        popup.recyclerView.refreshComplete(popup.pageSize, Integer.MAX_VALUE, true)
        // An empty first page clears the list. An empty later page marks the end, so no further
        // loads are triggered.
        if (list == null || list.content == null || list.content.isEmpty()) {
            if (popup.page == 1) {
                popup.adapter.clear()
            } else {
                popup.recyclerView.setNoMore(true)
            }
        } else {
            val content = list.content
            if (popup.page == 1) {
                // With id -1 at index 0, this entry is what ensureSelection falls back to when the
                // current selection is absent.
                val area = Area()
                area.name = "全部"
                area.id = -1
                content.add(0, area)  // 默认第一个位置选中，一般是全部
                popup.ensureSelection(content)
                popup.adapter.replaceItems(content)
            } else {
                popup.adapter.addAll(content)
            }
            popup.refreshHeight()
        }
    }
}
