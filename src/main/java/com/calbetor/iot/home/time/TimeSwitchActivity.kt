package com.calbetor.iot.home.time

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import app.util.StringUtils
import com.github.jdsjlzx.interfaces.OnItemClickListener
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.selmedor.framework.base.BaseListActivity
import com.selmedor.framework.rx.BaseObserver
import com.selmedor.framework.rx.ResultObserver
import com.selmedor.framework.view.SuperViewHolder
import com.selmedor.framework.widget.EmptyDataView
import com.calbetor.iot.R
import com.calbetor.iot.api2.DeviceService
import com.calbetor.iot.common.AppCacheInfo
import com.calbetor.iot.common.util.IotUtils
import com.calbetor.iot.model.TimeSwithc
import kotlinx.android.synthetic.main.activity_time_switch.*
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

/**
 * 定时控制列表 of an ordinary device: each timer with its time, action, kind and lines; a row opens
 * the timer for editing, its delete button removes it, the button below adds one.
 */
class TimeSwitchActivity : BaseListActivity<TimeSwithc>() {
    internal var deviceId = 0L//设备ID
    internal var typeCode = ""//开关类型, "3" opens the GGP editors

    override fun getContentView(): Int = R.layout.activity_time_switch

    override fun initView() {
        deviceId = intent.getLongExtra("id", 0)
        if (intent.hasExtra("type")) {
            typeCode = intent.getStringExtra("type") ?: ""
        }
        super.initView()
    }

    override fun initListView() {
        // The whole list comes in one answer.
        rv.setLoadMoreEnabled(false)
        btn_add.setOnClickListener(TimeSwitchAddClickListener(this))
    }

    /**
     * Posted by the timer editor after a save; the list reloads 1000 ms later.
     */
    @Subscriber(tag = "refreshTimeList", mode = ThreadMode.MAIN)
    private fun onRefreshTimeSwitch(i: Int) {
        mHandler.postDelayed(TimeSwitchRefreshRunnable(this), 1000)
    }

    override fun getRecycleView(): LRecyclerView = rv

    override fun emptyView(): EmptyDataView? = null

    override fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(this)

    override fun onItemClickListener(): OnItemClickListener = NoOpItemClickListener

    override fun getItemLayoutId(): Int = R.layout.item_time_switch

    override fun loadData(pageNo: Int, observer: BaseObserver<Any>) {
        @Suppress("UNCHECKED_CAST")
        DeviceService.loadTimers(deviceId, TimeSwitchListCallback(observer as ResultObserver<List<TimeSwithc>>))
    }

    override fun onBindItemHolder(holder: SuperViewHolder, position: Int) {
        val timeSwitch = dataList[position]
        holder.getTextView(R.id.tv_time).text = timeSwitch.time
        // A timer without weekdays runs once (单次), one with weekdays repeats (循环).
        holder.getTextView(R.id.tv_solid).text =
            timeSwitch.status + "/" + if (StringUtils.isEmpty(timeSwitch.weekday)) "单次" else "循环"
        holder.getTextView(R.id.tv_road_name).text =
            IotUtils.getTerminalTitles(timeSwitch.channel, AppCacheInfo.getInstance().terminalList)
        holder.getView<View>(R.id.ll_edit).setOnClickListener(TimeSwitchEditClickListener(this, timeSwitch))
        holder.getView<View>(R.id.iv_delete).setOnClickListener(TimeSwitchDeleteClickListener(this, timeSwitch, position))
    }
}
