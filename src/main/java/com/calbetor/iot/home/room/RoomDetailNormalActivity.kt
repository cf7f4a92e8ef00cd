/*
 * Lists the devices of one room in a plain list that has no swipe menu and no paging. initView
 * reads the room id and title from the launching intent before super.initView(). loadData then
 * requests all devices of that room from AccountApi and passes the outcome through
 * RoomDeviceListObserver, which is also given this activity. Row and item clicks go to listener
 * classes given this activity, and a "refershDeviceList" event reloads the list.
 */
package com.calbetor.iot.home.room

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.github.jdsjlzx.interfaces.OnItemClickListener
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.selmedor.framework.base.BaseListActivity
import com.selmedor.framework.rx.BaseObserver
import com.selmedor.framework.view.SuperViewHolder
import com.selmedor.framework.widget.EmptyDataView
import com.calbetor.iot.R
import com.calbetor.iot.api2.AccountApi
import com.calbetor.iot.common.util.ImageLoadUtils
import com.calbetor.iot.model.Devices
import kotlinx.android.synthetic.main.activity_lrecyclerview_default.*
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class RoomDetailNormalActivity : BaseListActivity<Devices>() {

    private var title: String = ""

    // The loaded rows, for the item click listener
    internal val deviceList: List<Devices>
        get() = dataList

    override fun initListView() {
        // title holds the intent's value here because initView reads it before the base setup.
        my_titlebar.setMiddleText(title)
        // The room's devices come in one list (equipment/bind_list is not paged)
        lrv.setLoadMoreEnabled(false)
    }


    override fun getContentView(): Int = R.layout.activity_lrecyclerview_default


    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    override fun emptyView(): EmptyDataView {
        return view_empty
    }

    override fun getRecycleView(): LRecyclerView = lrv
    override fun getItemLayoutId(): Int = R.layout.item_devices

    override fun onItemClickListener(): OnItemClickListener {
        return RoomDetailNormalItemClickListener(this)
    }


    /**
     * Room id from the intent, 0 when the "id" extra is absent.
     */
    var id = 0L


    override fun initView() {
        id = intent.getLongExtra("id", 0L)
        // Extras are read before super.initView() so id and title are set when the base setup
        // runs.
        title = intent.getStringExtra("title")
        super.initView()

    }

    /**
     * Any event posted with this tag reloads the list on the main thread; the status value is
     * ignored.
     */
    @Subscriber(tag = "refershDeviceList", mode = ThreadMode.MAIN)
    private fun refershDeviceList(status: Int) {
        proxy.onRefresh()
    }



    override fun loadData(pageNo: Int, observer: BaseObserver<Any>) {
        // pageNo is dropped, so every load asks for the same full device list of room id.
        AccountApi.loadDevices(id, RoomDeviceListObserver( this, observer, this))
    }

    override fun onBindItemHolder(holder: SuperViewHolder, position: Int) {
        // Same row mapping as the detail screen, but no swipe menu or delete button is wired here.
        val data:Devices= deviceList[position]
        val ivPhoto:ImageView=holder.getImageView(R.id.iv_photo)
        val tvName:TextView=holder.getTextView(R.id.tv_name)
        tvName.text=data.tag
        val tvType:TextView=holder.getTextView(R.id.tv_type)
        tvType.text=data.name
        ImageLoadUtils.loadRoundedImage(context, data.icon, 2, ivPhoto)
        val root = holder.getView<View>(R.id.root)
        // Each row's listener captures the position it was bound at.
        root.setOnClickListener(NormalRoomDeviceItemClickListener(this,position))


    }
}
