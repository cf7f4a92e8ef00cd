/*
 * List screen of a device's timed switch schedules. initView reads the device id, address list and
 * switch type from the intent before the base setup runs. loadData joins the addresses and fetches
 * schedules through GgpApi, and ForwardingObserver hands the list to the base observer. Each row
 * shows the affected switches, time, on/off state and single or repeat mode, with edit and delete
 * actions. A "refreshTimeList" event reloads the list one second later.
 */
package com.calbetor.iot.home.ggp

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import app.util.StringUtils
import com.github.jdsjlzx.interfaces.OnItemClickListener
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.selmedor.framework.base.BaseListActivity
import com.selmedor.framework.rx.BaseObserver
import com.selmedor.framework.view.SuperViewHolder
import com.selmedor.framework.widget.EmptyDataView
import com.calbetor.iot.R
import com.calbetor.iot.api2.GgpApi
import com.calbetor.iot.common.AppCacheInfo
import com.calbetor.iot.common.util.IotUtils
import com.calbetor.iot.model.GGPTimeSwitch
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

/**
 * 定时控制列表
 */
class GGPTimeSwitchActivity : BaseListActivity<GGPTimeSwitch>() {
	internal var deviceId = 0L//设备ID
	internal var switchType = "1"//开关类型
	private var allowDel = true
	/**
	 * Must be set from the "list" extra before loadData runs, because reading an unset lateinit
	 * property throws.
	 */
	private lateinit var addrList: List<String>//开关列表

	override fun onItemClickListener(): OnItemClickListener {
		// Rows react only through their edit and delete views; a tap on the row itself does
		// nothing.
		return OnItemClickListener { _, _ -> }
	}

	override fun createLayoutManager(): RecyclerView.LayoutManager {
		return LinearLayoutManager(this)
	}

	override fun getRecycleView(): LRecyclerView {
		return findViewById(R.id.rv)
	}

	override fun initView() {
		if (intent != null) {
			deviceId = intent.getLongExtra("id", 0)
			if (intent.hasExtra("list")) {
				this.addrList = intent.getStringArrayListExtra("list")
			}
			if (intent.hasExtra("type")) {
				this.switchType = intent.getStringExtra("type")
			}
		}
		// The extras are read first, so the fields already hold the intent's values when the base
		// setup runs.
		super.initView()
	}

	override fun initListView() {
		// Load-more is turned off; the whole list comes from one loadData request.
		findViewById<LRecyclerView>(R.id.rv).setLoadMoreEnabled(false)

		findViewById<Button>(R.id.btn_add).setOnClickListener(AddTimeClickListener(this))
		showCheckPermissionView()
	}

	@Subscriber(tag = "refreshTimeList", mode = ThreadMode.MAIN)
	private fun onRefreshTimeSwitch(i: Int) {
		// After 1000 ms, mHandler runs GGPTimeSwitchRefresher; the Int payload of the event is
		// ignored.
		mHandler.postDelayed(GGPTimeSwitchRefresher(this), 1000)
	}

	fun showCheckPermissionView() {
		// Entry 2's first child controls whether the add row is shown, and its second child
		// controls the delete icons. This needs at least three entries and two children.
		val permission = AppCacheInfo.getInstance().permissionList[2]
		val permissions = permission.child
		findViewById<LinearLayout>(R.id.ll_add_time).setVisibility(if (permissions[0].check) View.VISIBLE else View.GONE)
		allowDel = permissions[1].check
	}

	override fun loadData(rid: Int, observer: BaseObserver<Any>) {
		val addrs = StringUtils.listToString(addrList)
		GgpApi.loadTimeSwitches(deviceId, addrs, ForwardingObserver(observer))
	}

	override fun emptyView(): EmptyDataView? {
		return null
	}

	override fun getItemLayoutId(): Int {
		return R.layout.item_time_switch
	}

	override fun getContentView(): Int {
		return R.layout.activity_time_switch
	}

	override fun onBindItemHolder(holder: SuperViewHolder, position: Int) {
		val timeSwitch = dataList[position]

		val tv_switch_desc = holder.getTextView(R.id.tv_road_name)
		val addr = timeSwitch.getAddr()
		tv_switch_desc.setText(IotUtils.getSwitchStatuses(addr, AppCacheInfo.getInstance().ggpSwitchStatusList))

		val time = timeSwitch.getTime()
		val tv_time = holder.getTextView(R.id.tv_time)
		tv_time.setText(time)

		val desc = holder.getTextView(R.id.tv_solid)
		// Any state other than "ON" shows 关 (off); type "S" shows 单次 (single), and any other type
		// shows 循环 (repeat).
		val state = if ("ON" == timeSwitch.getState()) "开" else "关"
		if ("S" == timeSwitch.getType()) {
			desc.setText(state + "/" + "单次")
		} else {
			desc.setText(state + "/" + "循环")
		}

		holder.getView<View>(R.id.ll_edit).setOnClickListener(EditTimeClickListener(this, timeSwitch))

		val iv_delete = holder.getView<View>(R.id.iv_delete)
		if (allowDel) {
			iv_delete.setVisibility(View.VISIBLE)
		} else {
			iv_delete.setVisibility(View.GONE)
		}
		// The listener is attached even when the icon is hidden, and it captures the row position
		// at bind time.
		iv_delete.setOnClickListener(TimeSwitchDeleteClickListener(this, timeSwitch, position))
	}

}
