package com.calbetor.iot.home.user

import com.github.jdsjlzx.recyclerview.LuRecyclerView
import com.selmedor.framework.model.PageList
import com.selmedor.framework.rx.BaseObserver
import com.calbetor.iot.R
import com.calbetor.iot.model.Devices

/**
 * 接收权限列表相关
 */
class PermissionListObserver(private val fragment: SelectUserPermissionFragment) : BaseObserver<PageList<Devices>>() {

    override fun onSuccess(data: PageList<Devices>?) {
        // Refresh is completed and loading hidden on both outcomes so the list never stays in its
        // loading state.
        fragment.view!!.findViewById<LuRecyclerView>(R.id.recyclerview)!!.refreshComplete(fragment.size)
        fragment.dismissLoading()

        // Null or empty content leaves the adapter untouched, keeping any earlier rows.
        if (data != null && data.content != null && !data.content.isEmpty()) {

            val res = data.content
            var i: Int
            // Each row whose id as text equals a selected entry is marked, e.g. "12" marks the row
            // with id 12.
            for (select in fragment.selectNameList) {
                i = 0
                for (device in res) {
                    if (select == device.id.toString()) {
                        res[i].setSelect(true)
                    }
                    i++
                }
            }

            // Page 1 fills the list and later pages append, so rows picked earlier keep their mark
            if (fragment.page == 1) fragment.adapter.setDataList(res) else fragment.adapter.addAll(res)
        }
    }

    override fun onFailure(code: Int, s: String?) {
        fragment.view!!.findViewById<LuRecyclerView>(R.id.recyclerview)!!.refreshComplete(fragment.size)
        fragment.dismissLoading()
        fragment.showToast(s!!)
    }
}
