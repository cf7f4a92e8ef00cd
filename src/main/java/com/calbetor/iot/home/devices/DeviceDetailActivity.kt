/*
 * Shows one device and opens its related screens, such as terminal, Wi-Fi, time switch,
 * self-check, electricity, route and warnings. The view-ID of each screen's row is stored in
 * functionView, and the matching divider in cutLineView. initView fills these two lists and wires
 * the click listeners. initData then reads the intent extras and calls showCheckPermissionView,
 * which uses the lists to hide rows. onResume refreshes the warning badge and the terminal data
 * each time the screen returns. Role checks through AppCacheInfo.isManager can hide rows on top of
 * the permission flags.
 */
package com.calbetor.iot.home.devices

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.util.ColorSpanUtil
import app.util.DensityUtils
import common.base.app.util.shadow.ShadowConfig.ShadowBuilder
import common.base.app.util.shadow.ShadowHelper
import com.selmedor.framework.base.BaseActivity
import com.selmedor.framework.widget.MyTitleBar
import com.calbetor.iot.R
import com.calbetor.iot.api2.DeviceApi
import com.calbetor.iot.api2.DeviceService
import com.calbetor.iot.api2.SystemApi
import com.calbetor.iot.common.AppCacheInfo
import com.calbetor.iot.model.DeviceWifiInfo
import com.calbetor.iot.model.Devices
import org.litepal.LitePal
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class DeviceDetailActivity : BaseActivity() {

    /**
     * Taken from the "id" extra, and 0 when it is missing; every child screen gets it as its own
     * "id" extra.
     */
    internal var deviceId: Long = 0

    internal var device: Devices? = null

    override fun getContentView(): Int {
        return R.layout.activity_device_detail
    }


    override fun initView() {
        // Draws a white card shadow under the header, 3dp blur and 8dp lower, with no horizontal
        // shift.
        val shadowParams = ShadowBuilder()
                .setBackgroundColor(ColorSpanUtil.getColor(this, R.color.white))
                .setShadowColor(ColorSpanUtil.getColor(this, R.color.default_shadown_color))
                .setShadowOffsetX(0)
                .setShadowRadius(DensityUtils.dp2px(this, 3f))
                .setShadowOffsetY(DensityUtils.dp2px(this, 8f))
        ShadowHelper.setShadow(findViewById(R.id.view_header), shadowParams)

        val myTitlebar = findViewById<MyTitleBar>(R.id.my_titlebar)
        // The right button of the title bar opens tag editing; updateManagerViews shows that
        // button only to managers.
        myTitlebar.setOnRightClickListener(DeviceTagEditClickListener(this))

        // Add order matters: showCheckPermissionView pairs permission i with row i, so this order must match
        // the permission list.
        functionView.add(findViewById<View>(R.id.tv_terminal)!!)
        functionView.add(findViewById<View>(R.id.tv_set_wifi)!!)
        functionView.add(findViewById<View>(R.id.tv_switch)!!)
        functionView.add(findViewById<View>(R.id.tv_self_check)!!)
        functionView.add(findViewById<View>(R.id.tv_quantity)!!)
        functionView.add(findViewById<View>(R.id.ll_warn)!!)

        cutLineView.add(findViewById<View>(R.id.view_terminal_cut)!!)
        cutLineView.add(findViewById<View>(R.id.view_wifi_cut)!!)
        cutLineView.add(findViewById<View>(R.id.view_switch_cut)!!)
        cutLineView.add(findViewById<View>(R.id.view_check_cut)!!)
        cutLineView.add(findViewById<View>(R.id.view_quantity_cut)!!)
        cutLineView.add(findViewById<View>(R.id.view_wran_cut)!!)

        findViewById<TextView>(R.id.tv_status).setOnClickListener(CollectToggleClickListener(this))
        findViewById<TextView>(R.id.tv_terminal).setOnClickListener(OpenTerminalClickListener(this))
        findViewById<LinearLayout>(R.id.tv_set_wifi).setOnClickListener(OpenWifiHintClickListener(this))
        findViewById<TextView>(R.id.tv_road).setOnClickListener(OpenRoadSettingClickListener(this))
        findViewById<TextView>(R.id.tv_switch).setOnClickListener(OpenTimeSwitchClickListener(this))
        findViewById<TextView>(R.id.tv_self_check).setOnClickListener(SelfCheckClickListener(this))
        findViewById<TextView>(R.id.tv_quantity).setOnClickListener(ElectricClickListener(this))
        findViewById<LinearLayout>(R.id.ll_warn).setOnClickListener(WarnListClickListener(this))
        // Applies role visibility at once, before any permission list is known.
        updateManagerViews()
    }


    override fun onResume() {
        super.onResume()
        // Both requests run on every resume, so the badge reflects warnings handled on the warning
        // list screen.
        loadWarnCount()
        loadDeviceDetail()
    }


    override fun initData() {
        // With no "title" extra, the title bar and tv_name keep their layout defaults until a
        // rename succeeds.
        if (intent.hasExtra("title")) {
            val title = intent.getStringExtra("title")
            val myTitlebar = findViewById<MyTitleBar>(R.id.my_titlebar)
            myTitlebar.setMiddleText(title)
            val tvName = findViewById<TextView>(R.id.tv_name)
            tvName.setText(title)
        }
        deviceId = intent.getLongExtra("id", 0)
        // This step depends on functionView and cutLineView, which initView fills.
        showCheckPermissionView()
        DeviceService.loadDeviceBySn(deviceId, DeviceDetailCallback(this))
    }

    internal var functionView: ArrayList<View> = ArrayList()
    internal var cutLineView: ArrayList<View> = ArrayList()

    fun showCheckPermissionView() {
        // A null or empty cache starts a fetch behind a loading dialog; the root layout is made
        // visible only in the else branch.
        if (AppCacheInfo.getInstance().getPermissionList() == null || AppCacheInfo.getInstance().getPermissionList().isEmpty()) {
            showLoading("权限校验中...")
            SystemApi.loadPermissions(PermissionResponseCallback(this))
        } else {
            val pers = AppCacheInfo.getInstance().getPermissionList()
            // Permission entries match the function rows and their cut lines by position
            for (i in functionView.indices) {
                // For example, if entry 1 has check false, the Wi-Fi row and view_wifi_cut are
                // both set to GONE.
                functionView[i].visibility = if (pers[i].check) View.VISIBLE else View.GONE
                cutLineView[i].visibility = if (pers[i].check) View.VISIBLE else View.GONE
            }
            // Manager-only rows stay hidden for a member whatever the permissions say
            if (!AppCacheInfo.getInstance().isManager()) updateManagerViews()
            // The root layout appears only after the rows are set, so rows that will be hidden
            // never show.
            findViewById<LinearLayout>(R.id.root).visibility = View.VISIBLE
        }
    }


    /**
     * Returns the Wi-Fi name of the first DeviceWifiInfo row that LitePal has stored locally for
     * this deviceId. When there is no such row, it returns an empty string.
     */
    fun getDeviceWifiNameByLocal(): String {
        val wifis = LitePal.where("dId=?", deviceId.toString()).find(DeviceWifiInfo::class.java)
        return if (wifis != null && !wifis.isEmpty()) wifis.get(0).wifiName!! else ""

    }

    fun loadDeviceDetail() {
        DeviceApi.loadTerminals(deviceId, null)
    }

    /**
     * Toggles the title-bar button, the Wi-Fi, switch and warning rows and their dividers; the
     * terminal, self-check and quantity rows are left to the permission flags.
     */
    fun updateManagerViews() {
        if (AppCacheInfo.getInstance().isManager()) {
            findViewById<MyTitleBar>(R.id.my_titlebar).setRightVisible(View.VISIBLE)
            findViewById<LinearLayout>(R.id.tv_set_wifi).setVisibility(View.VISIBLE)
            findViewById<View>(R.id.view_wifi_cut).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tv_switch).setVisibility(View.VISIBLE)
            findViewById<View>(R.id.view_switch_cut).setVisibility(View.VISIBLE)
            findViewById<LinearLayout>(R.id.ll_warn).setVisibility(View.VISIBLE)
            findViewById<View>(R.id.view_wran_cut).setVisibility(View.VISIBLE)
        } else {
            findViewById<MyTitleBar>(R.id.my_titlebar).setRightVisible(View.GONE)
            findViewById<LinearLayout>(R.id.tv_set_wifi).setVisibility(View.GONE)
            findViewById<View>(R.id.view_wifi_cut).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tv_switch).setVisibility(View.GONE)
            findViewById<View>(R.id.view_switch_cut).setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.ll_warn).setVisibility(View.GONE)
            findViewById<View>(R.id.view_wran_cut).setVisibility(View.GONE)
        }
    }

    fun loadWarnCount() {
        // WarnCountCallback uses only value1 of the result, which it shows as the badge number.
        DeviceApi.loadWarnings(deviceId, "W", 1, 1, WarnCountCallback(this))
    }


    /**
     * EventBus calls this on the main thread for posts tagged "updateWifiName"; it has to run
     * there because it changes a view.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "updateWifiName")
    private fun showWifiName(wifiName: String) {

        val tvWifiName = findViewById<TextView>(R.id.tv_wifi_name)
        tvWifiName.text = wifiName
    }

    fun updateDeviceTag(name: String) {
        // The new name reaches the title bar and tv_name only after the server accepts it, through
        // DeviceNameCallback.
        DeviceService.setEquipmentTag(deviceId, name, DeviceNameCallback(this, name, this))
    }
}
