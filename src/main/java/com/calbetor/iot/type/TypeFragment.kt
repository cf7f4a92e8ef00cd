/*
 * Hosts the device-type tabs. initData asks DeviceService for the type list, DeviceTypeCallback
 * fills mTitles and fragmentList and binds them to the view pager, and the click listeners in this
 * package read and write the internal fields directly. nowPostion tracks the tab on screen, and
 * addressIdStr holds the area filter passed to every DeviceListFragment page.
 */
package com.calbetor.iot.type

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import app.util.Logger
import com.selmedor.framework.base.BaseFragment
import com.calbetor.iot.R
import com.calbetor.iot.common.view.TopListPopup
import com.calbetor.iot.api2.DeviceService
import com.calbetor.iot.type.fragment.DeviceListFragment
import com.calbetor.iot.type.view.AreaSelectPopup
import kotlinx.android.synthetic.main.fragment_type.*
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class TypeFragment : BaseFragment() {
    internal var selectTopListPop: TopListPopup? = null
    internal var selectAreaListPop: AreaSelectPopup? = null
    internal var nowPostion = 0
    internal val mTitles = ArrayList<String>()
    internal val fragmentList = ArrayList<Fragment>()
    /**
     * onRefreshTypeList resets the filter to this same "-1".
     */
    internal var addressIdStr = "-1"//-1代表所有区域

    // Lets the click listeners of this package log with the base class's tag
    internal val logTag: String
        get() = tag

    override fun getContentView(): Int = R.layout.fragment_type

    override fun initData() {
        loadDeviceTypes()
    }

    fun loadDeviceTypes() {
        DeviceService.loadDeviceTypes(
            "",
            DeviceTypeCallback(this)
        )
    }

    /**
     * The filter is reset only when the deleted area is the one currently selected.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "delAddressCallback")
    private fun onDelAddressCallback(id:String) {
        if (id == addressIdStr)   onRefreshTypeList(1)
    }
    /**
     * Resets the area filter to all areas and passes it to every DeviceListFragment page; the res
     * value is not used.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "refreshTypeList")
    private fun onRefreshTypeList(res:Int) {
        addressIdStr = "-1"
        for (fragment in fragmentList) {
            if (fragment is DeviceListFragment) {
                Logger.info("dev","typeFragment===")
                fragment.setAddressIdSearch(addressIdStr)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView(view: View?) {
        my_titlebar.setOnLeftClickListener(SearchClickListener(this))

        my_titlebar.setOnRightClickListener(AreaPopupClickListener(this))
        // Swipes update nowPostion, so the tab popup and a reloaded tab list open on the page that
        // was last shown.
        viewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                nowPostion = position
            }
        })

        iv_more.setOnClickListener(TopPopClickListener(this))
    }
}
