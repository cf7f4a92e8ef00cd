/*
 * Paged list screen of devices with warnings, built on BaseListActivity: its overrides supply
 * layout, list view, empty view and row layout, and loadData fetches each page through
 * DeviceService with WranDeviceCallback. Rows show the device name and a badge for the warning
 * count, and clicks go to WranDeviceClickListener.
 */
package com.calbetor.iot.home.warn

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.selmedor.framework.base.BaseListActivity
import com.selmedor.framework.rx.BaseObserver
import com.selmedor.framework.view.SuperViewHolder
import com.selmedor.framework.widget.EmptyDataView
import com.selmedor.framework.widget.MyTitleBar
import com.calbetor.iot.R
import com.calbetor.iot.api2.DeviceService
import com.calbetor.iot.model.WranDevice

class WranDeviceListActivity : BaseListActivity<WranDevice>() {

    /**
     * Exposes the loaded rows as a read-only List.
     */
    val devices: List<WranDevice>
        get() = dataList


    override fun emptyView(): EmptyDataView {
        return findViewById<EmptyDataView>(R.id.view_empty)
    }

    override fun getRecycleView(): LRecyclerView {
        return findViewById<LRecyclerView>(R.id.lrv)
    }

    override fun getContentView(): Int {
        return R.layout.activity_lrecyclerview_default
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_wran_notice
    }

    override fun onItemClickListener(): OnItemClickListener {
        return WranDeviceClickListener(this)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    override fun initListView() {
        val titleBar = findViewById<MyTitleBar>(R.id.my_titlebar)
        titleBar.setMiddleText("告警通知")
    }

    override fun loadData(pageNo: Int, observer: BaseObserver<Any>) {
        // pageSize comes from the base class; the callback is given both this screen and the base
        // observer.
        DeviceService.loadWarnDevices(pageNo, pageSize, WranDeviceCallback(this, observer))
    }

    override fun onBindItemHolder(holder: SuperViewHolder, position: Int) {
        val wranDevice = dataList[position]
        val name = holder.getTextView(R.id.tv_name)
        val warnNum = holder.getTextView(R.id.tv_warnNum)
        name.text = wranDevice.name
        val num = wranDevice.warnNum
        // Counts of zero or less hide the badge; 1 to 9 use red_dot, and 10 or more switch to
        // red_dot_three, e.g. 12 shows "12" on red_dot_three.
        if (num > 0) {
            warnNum.text = num.toString()
            warnNum.visibility = View.VISIBLE
            if (num > 9) {
                warnNum.setBackgroundResource(R.drawable.red_dot_three)
            } else {
                warnNum.setBackgroundResource(R.drawable.red_dot)
            }
        } else {
            // Hiding is needed because holders are recycled and may still show a previous row's
            // badge.
            warnNum.visibility = View.GONE
        }

    }

}
