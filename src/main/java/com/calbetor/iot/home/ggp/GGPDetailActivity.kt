/*
 * Shows the detail screen of one device, chosen by the "id" extra, and decides which function rows
 * appear from cached permissions and the manager role. initView fills two parallel lists, six
 * function rows and six dividers. Index i in functionView, in cutLineView and in the permission
 * list all describe the same row, and checkPermission walks them by that index. Data comes from
 * DeviceService, DeviceApi and SystemApi calls, most given a callback object built with this
 * activity, and the Wi‑Fi name can also arrive as an EventBus event.
 */
package com.calbetor.iot.home.ggp

import android.annotation.SuppressLint
import android.view.View
import app.util.ColorSpanUtil
import app.util.DensityUtils
import common.base.app.util.shadow.ShadowConfig.ShadowBuilder
import common.base.app.util.shadow.ShadowHelper
import com.selmedor.framework.base.BaseActivity
import com.calbetor.iot.R
import com.calbetor.iot.common.AppCacheInfo
import com.calbetor.iot.api2.DeviceApi
import com.calbetor.iot.api2.DeviceService
import com.calbetor.iot.api2.SystemApi
import com.calbetor.iot.model.DeviceWifiInfo
import com.calbetor.iot.model.Devices
import kotlinx.android.synthetic.main.activity_gateway_detail.*
import org.litepal.LitePal
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class GGPDetailActivity : BaseActivity() {
    /**
     * Device id from the "id" extra; it stays 0 if the extra is missing, and that 0 is then sent
     * to every load call.
     */
    private var id: Long = 0
    /**
     * Never assigned in this class, so it stays null unless code holding this activity sets it.
     */
    internal var device: Devices? = null
    internal var functionView: ArrayList<View> = arrayListOf()
    internal var cutLineView: ArrayList<View> = arrayListOf()
    internal var isAirSwitch = true

    // The device id the row listeners pass on
    internal val deviceId: Long
        get() = id
    override fun getContentView(): Int {
        return R.layout.activity_gateway_detail
    }

    @SuppressLint("WrongConstant")
    override fun initData() {
        // The title is applied only when the extra exists; otherwise the layout's own texts stay.
        if(intent.hasExtra("title")){
            val title = intent.getStringExtra("title")
            my_titlebar.setMiddleText(title)
            tv_name.text = title
        }
        id = intent.getLongExtra("id", 0)
        DeviceService.loadDeviceBySn(id, GGPDetailCallback(this))
        // checkPermission walks functionView, so it changes row visibility only once initView has
        // filled that list.
        checkPermission()

    }



    override fun initView() {
        // Card shadow for the header: white fill, no horizontal offset, a 3dp blur and an 8dp
        // downward offset, both converted to pixels.
        val shadowBuilder: ShadowBuilder =
                ShadowBuilder().setBackgroundColor(ColorSpanUtil.getColor(this, R.color.white))
                        .setShadowColor(ColorSpanUtil.getColor(this, R.color.default_shadown_color))
                        .setShadowOffsetX(0).setShadowRadius(DensityUtils.dp2px(this,3f))
                        .setShadowOffsetY(DensityUtils.dp2px(this,8f))

        ShadowHelper.setShadow(this.view_header,shadowBuilder)




        my_titlebar.setOnRightClickListener(TitleEditClickListener(this))

        // Order matters: each entry must line up with the divider and the permission at the same
        // index, e.g. tv_on_off pairs with view_terminal_cut and permission[0].
        functionView.add(tv_on_off)
        functionView.add(tv_set_wifi)
        functionView.add(tv_switch)
        functionView.add(tv_self_check)
        functionView.add(tv_quantity)
        functionView.add(ll_warn)

        cutLineView.add(view_terminal_cut)
        cutLineView.add(view_wifi_cut)
        cutLineView.add(view_switch_cut)
        cutLineView.add(view_check_cut)
        cutLineView.add(view_quantity_cut)
        cutLineView.add(view_wran_cut)

        tv_status.setOnClickListener(CollectClickListener(this))

        tv_on_off.setOnClickListener(OnOffClickListener(this))
        tv_set_wifi.setOnClickListener(SetWifiClickListener(this))
        tv_switch.setOnClickListener(OpenTimeSwitchClickListener(this))
        tv_self_check.setOnClickListener(SelfCheckClickListener(this))
        tv_quantity.setOnClickListener(ElectricOpenListener(this))
        ll_warn.setOnClickListener(WarnListOpenListener(this))
        // checkPermission sets the visibility of these same views and then applies showRoleView
        // again, so a row shows only if both the permission and the role allow it.
        showRoleView()

    }

    override fun onResume() {
        super.onResume()
        // Called on every return to the foreground, so the warning count and terminal names are
        // reloaded each time.
        showWranNum()
        getRoadNameInfo()
    }

    // Shows each function entry and its divider by the cached permissions; loads them if none are cached
    fun checkPermission() {
        // The cached list must hold at least as many entries as functionView (six once initView
        // has run); otherwise permission[i] throws IndexOutOfBoundsException.
        if(AppCacheInfo.getInstance().permissionList!=null &&AppCacheInfo.getInstance().permissionList.isNotEmpty()){
            val permission = AppCacheInfo.getInstance().permissionList
            var i = 0
            functionView.forEach {
                it.visibility = if(permission[i].check)View.VISIBLE else View.GONE
                cutLineView[i].visibility = if(permission[i].check)View.VISIBLE else View.GONE
                i++
            }
            // Runs after the permission pass. For a manager it sets the Wi‑Fi, timer-switch and
            // warning rows visible whatever their permission flag; for anyone else it hides them.
            showRoleView()
            // The content container is made visible only on this branch, once row visibility is
            // settled.
            root.visibility = View.VISIBLE

        }else{
            // With no cached list, a loading indicator shows while permissions are fetched, and
            // the result goes to PermissionCallback.
            showLoading("权限校验中...")
            SystemApi.loadPermissions(PermissionCallback(this))
        }

    }

    fun getDeviceWifiNameByLocal():String {
        // Looks up the locally stored Wi‑Fi record with dId matched as a string. With several
        // matches the first wins; with none an empty string is returned.
        val find = LitePal.where("dId=?",id.toString()).find(DeviceWifiInfo::class.java)
        if(find!=null&&find.isNotEmpty()){
            return find[0].wifiName
        }
        return ""
    }

    fun getRoadNameInfo() {
        // Requests this device's terminals with no callback passed.
        DeviceApi.loadTerminals(id,null)
    }

    fun showRoleView() {
        // Only the Wi‑Fi, timer-switch and warning rows, their dividers and the title bar's right
        // button depend on the role; the other rows are left as they are.
        if( AppCacheInfo.getInstance().isManager){
            my_titlebar.setRightVisible(View.VISIBLE)
            tv_set_wifi.visibility = View.VISIBLE
            view_wifi_cut.visibility = View.VISIBLE
            tv_switch.visibility = View.VISIBLE
            view_switch_cut.visibility = View.VISIBLE
            ll_warn.visibility = View.VISIBLE
            view_wran_cut.visibility = View.VISIBLE
        }else{
            my_titlebar.setRightVisible(View.GONE)
            tv_set_wifi.visibility = View.GONE
            view_wifi_cut.visibility = View.GONE
            tv_switch.visibility = View.GONE
            view_switch_cut.visibility = View.GONE
            ll_warn.visibility = View.GONE
            view_wran_cut.visibility = View.GONE
        }
    }

    fun showWranNum() {
        // The warning result is delivered to WarnCountSubscriber, which holds this activity.
        DeviceApi.loadWarnings(id,"W",1,1,WarnCountSubscriber(this))
    }

    /*********************************************EventBus**************************************************/
    @SuppressLint("WrongConstant")
    @Subscriber(tag = "updateWifiName", mode = ThreadMode.MAIN)
    private fun updateWifiName(wifiName :String){
        // Runs on the main thread for events tagged "updateWifiName", so the view can be set
        // directly.
        tv_wifi_name.text = wifiName
    }
    /*********************************************Function**************************************************/

    fun updateDeviceTag(name: String) {
        // The new name goes both into the request and into TitleSubscriber, which receives it
        // along with this activity.
        DeviceService.setEquipmentTag(id,name,TitleSubscriber(this,name ,this))
    }
}
