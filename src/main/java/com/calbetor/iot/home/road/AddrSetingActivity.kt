/*
 * Screen that starts and stops automatic address assignment on the server passed in the "object"
 * extra. Tapping btn_ok updates the UI and calls autoAddr, which posts isStart to postCtrl.
 */
package com.calbetor.iot.home.road

import com.selmedor.framework.base.BaseActivity
import com.calbetor.iot.R
import com.calbetor.iot.api2.DeviceApi
import com.calbetor.iot.model.ServerInfoUdp

import kotlinx.android.synthetic.main.activity_addr_seting.*

class AddrSetingActivity : BaseActivity() {

    private lateinit var serverInfoUdp: ServerInfoUdp
    // True when the next request is a start; AddrSetingObserver flips it after each reply.
    var isStart = true

    override fun getContentView(): Int {
        return R.layout.activity_addr_seting
    }

    override fun initView() {
        serverInfoUdp = intent.getSerializableExtra("object") as ServerInfoUdp
        btn_ok.setOnClickListener(AddrToggleListener(this))
    }

    override fun initData() {
    }

    fun autoAddr() {
        showLoading("")
        val path = serverInfoUdp.postCtrl
        DeviceApi.setAutoAdr(path, isStart, AddrSetingObserver(this))
    }
}
