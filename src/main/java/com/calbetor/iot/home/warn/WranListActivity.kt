/*
 * Shows the paged alarms for one id and lets the user handle or delete them one by one, or handle
 * all at once. The "id" and "type" extras are read before the inherited setup. Every load, handle
 * and delete then branches on whether type is "3", and each branch uses its own endpoints and
 * callbacks. Listeners and callbacks in this package reach dataList and the adapter through wrans
 * and listProxy.
 */
package com.calbetor.iot.home.warn

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.View
import com.alibaba.fastjson.JSONArray
import com.github.jdsjlzx.interfaces.OnItemClickListener
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.selmedor.framework.base.BaseListActivity
import com.selmedor.framework.rx.BaseObserver
import com.selmedor.framework.view.SuperViewHolder
import com.selmedor.framework.widget.EmptyDataView
import com.calbetor.iot.R
import com.calbetor.iot.model.Wran
import com.calbetor.iot.api2.DeviceApi
import kotlinx.android.synthetic.main.activity_lrecyclerview_default.*

class WranListActivity : BaseListActivity<Wran>() {
    // Taken from the "id" extra, 0 if absent. It is sent with every load request and with the type
    // "3" handle request.
    internal var wranId: Long = 0
    // Stays "1" when the intent has no "type" extra. Only "3" selects the alternate endpoints, so
    // every other value behaves the same.
    internal var type = "1"

    // Inherited list state, exposed to the listeners and callbacks of this package
    internal val wrans: List<Wran>
        get() = dataList

    internal val listProxy
        get() = proxy

    override fun getContentView(): Int { return R.layout.activity_lrecyclerview_default }

    override fun getItemLayoutId(): Int { return R.layout.item_warn }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    override fun initView() {
        wranId = intent.getLongExtra("id", 0)
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type")
        }
        // The extras are read first so that wranId and type are set before the inherited setup
        // runs.
        super.initView()
    }

    // Turns off change animations, so notifyItemChanged after handling rebinds the row without a
    // cross-fade. The handle-all button starts hidden until a load callback shows it.
    override fun initListView() {
        (lrv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        my_titlebar.setMiddleText("告警")
        my_titlebar.setRightVisible(View.GONE)
        my_titlebar.setRightText("全部处理")
        my_titlebar.setOnRightClickListener(HandleAllClickListener(this))
    }

    override fun emptyView(): EmptyDataView { return view_empty }

    override fun getRecycleView(): LRecyclerView { return lrv }

    // Row taps do nothing. Actions come only from the swipe-menu buttons bound in
    // onBindItemHolder.
    override fun onItemClickListener(): OnItemClickListener { return NoOpItemClickListener }

    fun delWran(position: Int, auto_id: Long, equipmentId: Long) {
        if ("3" == type) {
            DeviceApi.deleteAlarm(auto_id, equipmentId, WranDeleteByDeviceCallback(this, position, this))
        } else {
            DeviceApi.deleteAlarmRecord(auto_id, equipmentId, WranDeleteCallback(this, position, this))
        }
    }

    // For type "3" the single value is wrapped in a one-element JSON array, so 42 becomes [42],
    // and it is sent through the batch endpoint with wranId. Other types use the single-item
    // endpoint with the given equipmentId.
    fun handleWran(position: Int, auto_id: Long, equipmentId: Long) {
        if ("3" == type) {
            val ids = JSONArray()
            ids.add(auto_id)
            DeviceApi.handleAlarmBatchV2(ids.toJSONString(), wranId, HandleWranCallback(this, position, this))
        } else {
            DeviceApi.handleAlarm(auto_id, equipmentId, HandleWranByAutoIdCallback(this, position, this))
        }
    }

    // Type "3" uses the page endpoint. Other types also pass the fixed "W" argument. Both
    // callbacks toggle the handle-all button and hand the page content on to observer.
    override fun loadData(pageNo: Int, observer: BaseObserver<Any>) {
        if ("3" == type) {
            DeviceApi.loadWarningPage(wranId, pageNo, pageSize,
                    WranTypeListCallback(this@WranListActivity, observer, pageNo))
        } else {
            DeviceApi.loadWarnings(wranId, "W", pageNo, pageSize,
                    WranListCallback(this@WranListActivity, observer, pageNo))
        }
    }

    // Unhandled items show their info in the warning color. The listeners are rebuilt on every
    // bind so they carry the current position and item.
    override fun onBindItemHolder(holder: SuperViewHolder, position: Int) {
        val wran = dataList[position]
        holder.getTextView(R.id.tv_name).text = wran.node
        holder.getTextView(R.id.tv_time).text = wran.time
        val wranInfo = holder.getTextView(R.id.tv_content)
        wranInfo.text = wran.info
        val wranState = holder.getTextView(R.id.tv_status)
        if (wran.handle) {
            wranState.text = "已处理"
            wranInfo.setTextColor(resources.getColor(R.color.black))
        } else {
            wranState.text = "未处理"
            wranInfo.setTextColor(resources.getColor(R.color.wran_color))
        }
        holder.getView<View>(R.id.btn_handle).setOnClickListener(HandleButtonClickListener(this, holder, position, wran))
        holder.getView<View>(R.id.btn_del).setOnClickListener(WarnDeleteClickListener(this, holder, position, wran))
    }

}
