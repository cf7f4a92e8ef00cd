/*
 * Receives the device type list from DeviceService and builds the TypeFragment's tabs from it. It
 * adds a fixed first tab with an empty type code, then one tab for each type whose state is true,
 * each backed by a DeviceListFragment, and finally binds the titles and pages to the tab layout.
 */
package com.calbetor.iot.type

import android.view.View
import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.model.DeviceType
import com.calbetor.iot.type.fragment.DeviceListFragment
import kotlinx.android.synthetic.main.fragment_type.*

class DeviceTypeCallback(
    private val fragment: TypeFragment) : ResultObserver<List<DeviceType>>() {
    override fun onSuccess(deviceTypes: List<DeviceType>?) {
        // mTitles and fragmentList must stay index-aligned, because title i names page i. Example:
        // type A with state true and type B with state false give two tabs, the fixed tab and A.
        fragment.mTitles.add("常用设备")
        fragment.fragmentList.add(DeviceListFragment.newInstance("", ""))

        var typelist = arrayListOf<DeviceType>()
        if (deviceTypes != null && !deviceTypes.isEmpty()) {
            for (deviceType in deviceTypes) {
                if (deviceType.state) {
                    typelist.add(deviceType)
                }
            }
        }
        fragment.iv_more.visibility = View.VISIBLE
        for (deviceType in typelist) {
            fragment.mTitles.add(deviceType.name)
            fragment.fragmentList.add(DeviceListFragment.newInstance(deviceType.code, ""))
        }

        fragment.tablayout.setViewPager(
            fragment.viewpager,
            fragment.mTitles,
            fragment.activity,
            fragment.fragmentList
        )
        // Reselects nowPostion, which is 0 on the first load.
        fragment.tablayout.currentTab=fragment.nowPostion
        //设置缓冲页面数，这样下次切换进来，就不会从走onCreateView了
        fragment.viewpager.setOffscreenPageLimit(fragment.fragmentList.size)
    }
    override fun onFailure(code: Int, msg: String?) {
        fragment.showToast(msg!!)

}
}
