/*
 * Adapts a plain area-list result for an observer that expects a PageList: a success is wrapped in
 * a new PageList, and a failure passes through unchanged.
 */
package com.calbetor.iot.api2

import com.selmedor.framework.model.PageList
import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.model.Area
import java.util.ArrayList

class AreaListObserver(private val delegate: ResultObserver<PageList<Area>>) : ResultObserver<ArrayList<Area>>() {
    /**
     * 快速获获取成功的数据，包装成分页列表后转交
     *
     * @param list 解析后的区域列表
     */
    override fun onSuccess(list: ArrayList<Area>?) {
        val pageList = PageList<Area>()
        // Only content is set, so a null list becomes a page with null content.
        pageList.content = list
        delegate.onSuccess(pageList)
    }

    /**
     * 快速获获取失败的信息
     *
     * @param code    错误码，由服务去决定，客户端直接透传消息即可。
     * @param message 错误消息。
     */
    override fun onFailure(code: Int, message: String?) {
        delegate.onFailure(code, message)
    }
}
