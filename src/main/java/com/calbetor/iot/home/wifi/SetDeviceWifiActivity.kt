/*
 * Screen for setting a device's Wi-Fi name and password. The device comes from the intent as a
 * ServerInfoUdp, plus an id and a name. Tapping the selector opens WifiListFromDeviceActivity with
 * that device info, and SetDeviceWifiResultListener handles the result. Saving goes through
 * WifiConfigClickListener. saveWifiInfoToLocal keeps the stored DeviceWifiInfo for the current id.
 */
package com.calbetor.iot.home.wifi

import android.content.Intent
import app.util.Logger
import com.selmedor.framework.base.BaseActivity
import com.selmedor.framework.utils.skip.RxActivityResult
import com.calbetor.iot.R
import com.calbetor.iot.model.DeviceWifiInfo
import com.calbetor.iot.model.ServerInfoUdp
import kotlinx.android.synthetic.main.activity_set_device_wifi.*
import org.litepal.LitePal

class SetDeviceWifiActivity : BaseActivity() {

    internal lateinit var iotInfo: ServerInfoUdp
    private var id: Long = 0
    private var tag: String = ""


    override fun getContentView(): Int {
        return R.layout.activity_set_device_wifi
    }

    override fun initView() {

        if (intent.hasExtra("object")) {
            iotInfo = intent.getSerializableExtra("object") as ServerInfoUdp
        }
        // Each extra is read only if present. Otherwise id stays 0 and tag stays empty, so rows
        // may be keyed under dId 0.
        if (intent.hasExtra("id")) id = intent.getLongExtra("id", 0)
        if (intent.hasExtra("name")) tag = intent.getStringExtra("name")

        tv_select.setOnClickListener(SetDeviceWifiClickListener(this))
        cb_look.setOnCheckedChangeListener(PasswordVisibilityListener(this))

        btn_save.setOnClickListener(WifiConfigClickListener(this))
    }

    override fun initData() {}

    fun choiceWifi() {
        val intent = Intent(this, WifiListFromDeviceActivity::class.java)
        intent.putExtra("object", iotInfo)
        RxActivityResult(this)
                .startWithListener(intent, SetDeviceWifiResultListener(this))
    }

    /**
     * 持久化wifi配置
     */
    fun saveWifiInfoToLocal(wifiName: String, wifiPwd: String) {
        val info = DeviceWifiInfo()
        info.dId = id
        info.tag = tag
        info.wifiName = wifiName
        info.wifiPwd = wifiPwd

        // Old rows with the same dId are deleted first, so the save below leaves a single row for
        // this id. The debug log records how many rows were removed.
        if (LitePal.where("dId=?", id.toString()).count(DeviceWifiInfo::class.java) > 0) {
            Logger.debug("qpr", "end》》" + LitePal.deleteAll(DeviceWifiInfo::class.java, "dId=?", id.toString()))
        }
        info.save()
    }

}
