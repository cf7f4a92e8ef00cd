/*
 * Shows a gateway's switch lines in a two-column grid, refreshes their status every two seconds
 * and shows details for the selected line. initView reads the gateway id from the intent, builds
 * the adapter and hands this activity to each click listener. initData loads the status once, then
 * starts the timer that onDestroy cancels. updatePosition drives the detail panel: it records the
 * selection, loads that line's data, fills in the wiring label and sets the toggle button.
 * updateSwitch sends one state request covering every selected line that allows network control.
 */
package com.calbetor.iot.home.ggp

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import android.view.View
import app.util.StringUtils
import app.util.TimerHelper
import com.selmedor.framework.base.BaseActivity
import com.calbetor.iot.R
import com.calbetor.iot.common.AppCacheInfo
import com.calbetor.iot.common.util.IotUtils
import com.calbetor.iot.home.ggp.adapter.GGPRoadAdapter
import com.calbetor.iot.model.GGPSwitchStatus
import com.calbetor.iot.model.WgLineSetting
import com.calbetor.iot.api2.GgpApi
import kotlinx.android.synthetic.main.activity_on_off.*

class OnOffActivity : BaseActivity() {

    // Assigned in initView, so it must not be read before that runs.
    lateinit var adapter: GGPRoadAdapter

    // Index of the selected line; only updatePosition changes it, and showTypeView reapplies it.
    internal var nowPosition = 0

    override fun getContentView(): Int = R.layout.activity_on_off

    override fun initData() {
        // The first load uses a different request and handler from the periodic refresh that
        // follows.
        getData(true)
        refreshData()

    }

    internal val typeNormal = 0
    internal var typeEdit = 1
    internal val typeMulti = 2

    internal var gatewayId = 0L
    private var isAllowEdit = true
    private var isAllowSwitch = true
    fun refreshData() {
        // Each tick, 2000 ms apart, calls getData(false) until onDestroy calls TimerHelper.cancel.
        TimerHelper.startInterval(
            2000L
        ) {
            getData(false)
        }
    }

    override fun initView() {
        // Defaults to 0 when the extra is missing; every GgpApi call here uses this id.
        gatewayId = intent.getLongExtra("id", 0)
        my_titlebar.setRightVisible(View.VISIBLE)
        adapter = GGPRoadAdapter(this)
        adapter.setLookClickListener(OnOffComingSoonClickListener(this))
        my_titlebar.setOnRightClickListener(OnOffMultiSelectListener(this))
        (rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rv.layoutManager = GridLayoutManager(context, 2)
        rv.adapter = adapter
        adapter.setOnItemClickListener(OnOffItemClickListener(this))
        btn_switch.setOnClickListener(OnOffToggleClickListener(this))

        iv_edit.setOnClickListener(OnOffActionClickListener(this))

        btn_save_edit.setOnClickListener(SaveClickListener(this))
        btn_cancel_edit.setOnClickListener(CancelEditClick(this))
        btn_open.setOnClickListener(OpenSelectedClick(this))
        btn_close.setOnClickListener(CloseSelectedClick(this))
        // Runs after the listeners are set so permissions decide the final visibility.
        showCheckPermissionView()
    }

    // The listeners and callbacks of this package reach the line adapter and the log tag here
    fun getSwitchAdapter(): GGPRoadAdapter = adapter

    internal val logTag: String
        get() = TAG

    fun showCheckPermissionView() {
        // Uses the first permission group; child 0 gates editing and child 1 gates switching, so
        // fewer than two children throws.
        val permissionSwitch = AppCacheInfo.getInstance().permissionList[0].child
        isAllowEdit = permissionSwitch[0].check
        isAllowSwitch = permissionSwitch[1].check
        iv_edit.visibility = if (isAllowEdit) View.VISIBLE else View.GONE
        btn_switch.visibility = if (isAllowSwitch) View.VISIBLE else View.GONE
        my_titlebar.setRightVisible(
            if (isAllowSwitch) View.VISIBLE else View.GONE
        )
    }

    internal var selectGatherAddr = "MAIN"
    internal var wgLineSettingList = ArrayList<WgLineSetting>()
    internal fun updateLineSetting(position: Int) {
        // Both lists are indexed with the same position, so they must share order and length.
        if (wgLineSettingList.isEmpty()) return

        val status = listGGPSwitchStatus[position]
        val setting = wgLineSettingList[position]
        val gatherAddr = status.addr
        // Without a follow value, the label falls back to the line's switch text.
        var mode = status.switch
        // The wiring dialog opens with the line's current follow value.
        val follow = setting.follow
        // A follow of "MAIN" shows a fixed label. Any other value shows the name of the line it
        // follows, as the wiring dialog does after a choice.
        setting.follow?.also {
            mode = when (it) {
                "MAIN" -> {
                    "进线直连"
                }
                else -> IotUtils.getWgLineName(it, wgLineSettingList)
            }
        }
        tv_connect_mode.text = mode
        // A null follow reaches the dialog as an empty string.
        tv_connect_mode.setOnClickListener(
            RoadDialogClick(
                this@OnOffActivity,
                gatherAddr,
                follow ?: "",
                position
            )
        )
    }

    fun showTypeView(type: Int) {
        if (type == typeNormal) {//正常状态
            ll_road_info.visibility = View.VISIBLE
            // Panels the user lacks permission for are never touched, so they stay hidden from
            // showCheckPermissionView.
            if (isAllowSwitch) ll_multiple.visibility = View.GONE
            if (isAllowEdit) ll_edit.visibility = View.GONE
        } else if (type == typeEdit) {//编辑模式显示
            ll_road_info.visibility = View.GONE
            if (isAllowSwitch) ll_multiple.visibility = View.GONE
            if (isAllowEdit) ll_edit.visibility = View.VISIBLE

        } else if (type == typeMulti) { //多选模式显示
            ll_road_info.visibility = View.GONE
            if (isAllowSwitch) ll_multiple.visibility = View.VISIBLE
            if (isAllowEdit) ll_edit.visibility = View.GONE
        }
        updatePosition(nowPosition)
    }

    override fun onDestroy() {
        TimerHelper.cancel()
        super.onDestroy()
    }

    var oldOpenStatuStr = ""

    var listGGPSwitchStatus: List<GGPSwitchStatus> = emptyList()

    fun updatePosition(position: Int) {
        // Out-of-range positions, including any position while the adapter is empty, are ignored.
        if (position < 0 || position >= adapter.itemCount) {
            return
        }
        nowPosition = position
        adapter.setNowPosition(position)
        // Reads from the adapter's items, not from listGGPSwitchStatus.
        val status = adapter.items[position]
        selectGatherAddr = status.addr
        tv_road_name.text = status.switch
        et_name.setText(status.switch)
        GgpApi.loadSwitchData(gatewayId, selectGatherAddr, OnOffDataCallback(this))
        if (wgLineSettingList.isNotEmpty()) {
            updateLineSetting(position)
        } else {
            // The position is passed on so the callback can fill in the wiring label once the
            // settings arrive.
            GgpApi.loadLineSettings(gatewayId, OnOffLineSettingCallback(this, position))
        }

        // A state of "ON" selects the button and labels it for turning off; any other state labels
        // it for turning on.
        val on = "ON" == status.state
        if (on) {
            btn_switch.isSelected = true
            btn_switch.text = "关"
        } else {
            btn_switch.isSelected = false
            btn_switch.text = "开"
        }
        // INVISIBLE keeps the button's space in the layout, whereas showCheckPermissionView uses
        // GONE.
        btn_switch.visibility =
            if (isAllowSwitch && status.control && status.online) View.VISIBLE else View.INVISIBLE

        adapter.notifyDataSetChanged()
    }

    fun getData(isFirst: Boolean) {
        if (isFirst) {
            GgpApi.loadSwitchStatus(gatewayId, OnOffStatusObserver(this))
        } else {
            GgpApi.loadSwitchStatusList(gatewayId, OnOffStatusCallback(this))
        }
    }

    fun updateSwitch(selects: List<Int>, openStatus: Boolean) {
        var addrs = ""
        var disAllowedDevice = ""
        // Example: selects [0, 2], item 0 allowed with addr "A1", item 2 blocked and named "L3",
        // gives addrs "A1," and disAllowedDevice "L3," before the trailing commas are cut.
        selects.forEach {
            val info = adapter.items[it]
            if (info.enableNetCtrl) addrs += "${info.addr},"
            else disAllowedDevice += "${info.switch},"

        }
        if (!StringUtils.isEmpty(disAllowedDevice)) {
            disAllowedDevice = disAllowedDevice.substring(0, disAllowedDevice.length - 1)
        }

        // If no selected line allows network control, a toast names the blocked lines and nothing
        // is sent; an empty selection returns silently.
        if (StringUtils.isEmpty(addrs)) {
            if (!StringUtils.isEmpty(disAllowedDevice)) {
                showToast("${disAllowedDevice}已因用电报警断电或现场关断，遥控功能已关闭，请现场手动送电后恢复遥控功能。")
            }
            return
        }

        addrs = addrs.substring(0, addrs.length - 1)
        // openStatus true sends "OFF" and false sends "ON".
        val openStatusStr = if (!openStatus) "ON" else "OFF"
        GgpApi.setSwitchState(
            gatewayId,
            addrs,
            openStatusStr,
            OnOffSwitchCallback(this, disAllowedDevice, selects, openStatus, this)
        )
    }
}
