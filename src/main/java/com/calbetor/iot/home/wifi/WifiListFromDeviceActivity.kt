/*
 * Lists the Wi-Fi networks reported by a device, reached through the ServerInfoUdp passed as the
 * "object" extra. loadData first gives the observer the empty list from getWifiList. It then
 * downloads the file at info.wifiListPath and passes it to WifiListSubscriber with the same
 * observer. Rows show each DataBean's wifi field, and taps go to DeviceWifiItemClickListener.
 */
package com.calbetor.iot.home.wifi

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
import com.calbetor.iot.api2.SystemApi
import com.calbetor.iot.model.DWifiModel
import com.calbetor.iot.model.ServerInfoUdp
import com.calbetor.iot.model.WifiModel

/**
 * 列表接入wifi 界面
 *
 */
class WifiListFromDeviceActivity : BaseListActivity<DWifiModel.DataBean>() {
    private lateinit var info: ServerInfoUdp

    override fun emptyView(): EmptyDataView = findViewById(R.id.view_empty)

    override fun getRecycleView(): LRecyclerView = findViewById(R.id.lrv)

    override fun onItemClickListener(): OnItemClickListener = DeviceWifiItemClickListener(this)

    override fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(this)

    override fun initView() {
        // The cast throws if the extra is missing or not a ServerInfoUdp. It runs before
        // super.initView, so info is set before loadData reads wifiListPath.
        info = intent.getSerializableExtra("object") as ServerInfoUdp
        super.initView()
    }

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
        // Rows read from dataList, and a null entry leaves the row unbound.
        val item = dataList[position] ?: return
        holder.getTextView(R.id.tv_name).text = item.wifi
    }

    fun getWifiList(): MutableList<WifiModel> {
        return arrayListOf<WifiModel>()
    }

    override fun loadData(pageNo: Int, observer: BaseObserver<Any>) {
        showLoading("加载中...")
        // The observer receives an empty list first, before the download below starts.
        observer.onSuccess(getWifiList())
        val url = info.wifiListPath
        SystemApi.downloadFile(url,
                WifiListSubscriber(this, observer))
    }
}
