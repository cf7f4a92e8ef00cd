/*
 * When the list scrolls to its end, this increments the popup's page number and then requests that
 * page.
 */
package com.calbetor.iot.type.view

import com.github.jdsjlzx.interfaces.OnLoadMoreListener

internal class AreaLoadMoreListener(private val popup: AreaSelectPopup)
    : OnLoadMoreListener {
    override fun onLoadMore() {
        popup.page++
        popup.reloadPage()
    }
}
