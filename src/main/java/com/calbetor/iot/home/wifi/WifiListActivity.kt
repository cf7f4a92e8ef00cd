/*
 * Lists the Wi-Fi networks from the phone's last scan so the user can pick one. loadData runs
 * getWifiList on the calling thread and hands the result to the base list's observer. Each row
 * shows a result's SSID, and taps go to WifiItemClickListener. Pull-to-refresh and load-more are
 * off, so the list is built once per load.
 */
package com.calbetor.iot.home.wifi

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.github.jdsjlzx.interfaces.OnItemClickListener
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.selmedor.framework.base.BaseListActivity
import com.selmedor.framework.rx.BaseObserver
import com.selmedor.framework.view.SuperViewHolder
import com.selmedor.framework.widget.EmptyDataView
import com.selmedor.framework.widget.MyTitleBar
import com.calbetor.iot.R
import java.util.ArrayList

/**
 * 列表接入wifi 界面
 *
 */
class WifiListActivity : BaseListActivity<ScanResult>() {
    override fun emptyView(): EmptyDataView = findViewById(R.id.view_empty)

    override fun getRecycleView(): LRecyclerView = findViewById(R.id.lrv)

    override fun onItemClickListener(): OnItemClickListener = WifiItemClickListener(this)

    override fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(this)

    override fun initListView() {
        findViewById<MyTitleBar>(R.id.my_titlebar).let {
            it.setMiddleText("请选择WI-Fi")
        }
        findViewById<LRecyclerView>(R.id.lrv).setBackgroundResource(R.color.bg_page)
        findViewById<LRecyclerView>(R.id.lrv).setPullRefreshEnabled(false)
        findViewById<LRecyclerView>(R.id.lrv).setLoadMoreEnabled(false)
    }

    override fun getContentView() = R.layout.activity_lrecyclerview_default

    override fun getItemLayoutId() = R.layout.item_wifi

    override fun onBindItemHolder(holder: SuperViewHolder, position: Int) {
        // A null item at this position leaves the row unbound.
        val item = proxy.adapter.items[position] ?: return
        when (item) {
            is ScanResult -> holder.getTextView(R.id.tv_name).text = item.SSID
        }
    }

    fun getWifiList(): MutableList<ScanResult> {
        var wifiManager = application.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // scanResults gives the results of the most recent scan the system holds and does not
        // start a new one, so a null or empty answer leads to the GPS toast.
        var ssids = wifiManager.scanResults
        val result = ArrayList<ScanResult>()
        if (ssids != null && ssids.isNotEmpty()) {
            // Skip hidden networks and duplicates with the same SSID and security
            val map = HashMap<String, Int>()
            (0 until ssids.size).forEach { i ->
                val scanResult = ssids[i]
                if (scanResult.SSID.isEmpty()) return@forEach
                // Example: two results "Home" with "[WPA2-PSK][ESS]" share one key, so only the
                // first is added; "Home" with "[ESS]" has a different key and is kept as well.
                val str = scanResult.SSID + " " + scanResult.capabilities
                if (map.containsKey(str)) return@forEach
                map[str] = i
                result.add(scanResult)
            }
        } else {
            showToast("请检查是否打开GPS定位，请打开后返回重试")
        }
        return result
    }

    override fun loadData(pageNo: Int, observer: BaseObserver<Any>) {
        // The loading indicator is hidden again before loadData returns, because the list comes
        // straight from WifiManager with no asynchronous step.
        showLoading("加载中...")
        observer.onSuccess(getWifiList())
        dismissLoading()
    }
}
