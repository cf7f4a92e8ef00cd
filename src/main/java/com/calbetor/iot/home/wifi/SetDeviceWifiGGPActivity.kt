/*
 * GGP-device version of the Wi-Fi setup screen. It receives only an id and a name, with no device
 * info object. The selector goes through PermissionRequestClickListener. choiceWifi opens
 * WifiListActivity, and SetDeviceWifiResultListener handles the result. Saving goes through
 * GgpConfigClickListener. saveWifiInfoToLocal keeps one GGPWifiInfo row per id.
 */
package com.calbetor.iot.home.wifi

import android.Manifest
import android.content.Intent
import app.util.Logger
import com.selmedor.framework.base.BaseActivity
import com.selmedor.framework.utils.skip.RxActivityResult
import com.calbetor.iot.R
import com.calbetor.iot.model.GGPWifiInfo
import kotlinx.android.synthetic.main.activity_set_device_wifi_ggp.*
import org.litepal.LitePal

class SetDeviceWifiGGPActivity : BaseActivity() {

    private var id: Long = 0
    private var tag: String = ""

    val permissions = arrayOf<String>(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CHANGE_WIFI_STATE)//分别是 获取粗略坐标、精确坐标、改变WiFi状态的权限

    override fun getContentView(): Int {
        return R.layout.activity_set_device_wifi_ggp
    }

    override fun initData() {}

    /**
     * 持久化wifi配置
     */
    fun saveWifiInfoToLocal(wifiName: String, wifiPwd: String) {
        val info = GGPWifiInfo()
        info.dId = id
        info.tag = tag
        info.wifiName = wifiName
        info.wifiPwd = wifiPwd

        // Existing GGPWifiInfo rows for this dId are removed before saving. Without this step,
        // repeated saves would pile up rows for the same device.
        if (LitePal.where("dId=?", id.toString()).count(GGPWifiInfo::class.java) > 0) {
            Logger.debug("qpr", "end》》" + LitePal.deleteAll(GGPWifiInfo::class.java, "dId=?", id.toString()))
        }
        info.save()
    }

    override fun initView() {

        if (intent.hasExtra("id")) id = intent.getLongExtra("id", 0)
        if (intent.hasExtra("name")) tag = intent.getStringExtra("name")

        tv_select.setOnClickListener(PermissionRequestClickListener(this))
        cb_look.setOnCheckedChangeListener(PasswordVisibilityListener(this))

        btn_save.setOnClickListener(GgpConfigClickListener(this))
    }

    fun choiceWifi() {

        // Unlike SetDeviceWifiActivity, no "object" extra is attached, so the list screen gets no
        // device details.
        val intent = Intent(this, WifiListActivity::class.java)
        RxActivityResult(this)
                .startWithListener(intent, SetDeviceWifiResultListener(this))
    }

}
