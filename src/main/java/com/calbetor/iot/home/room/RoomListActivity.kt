/*
 * Shows the rooms under one parent id, loaded page by page through DeviceService. The manager flag
 * decides whether the rename action, the add button and the swipe-to-delete rows are available.
 * Renames and deletions come back from the package's listeners through updateAddress and delRoom,
 * and a "refreshRoomList" event reloads the list.
 */
package com.calbetor.iot.home.room

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.selmedor.framework.base.BaseListActivity
import com.selmedor.framework.rx.BaseObserver
import com.selmedor.framework.view.SuperViewHolder
import com.selmedor.framework.widget.EmptyDataView
import com.selmedor.framework.widget.SwipeMenuView
import com.calbetor.iot.R
import com.calbetor.iot.api2.DeviceService
import com.calbetor.iot.common.AppCacheInfo
import com.calbetor.iot.model.Room
import kotlinx.android.synthetic.main.activity_room_list.*
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class RoomListActivity : BaseListActivity<Room>() {
    /**
     * Parent id from the "id" extra. It stays 0 when the extra is absent and is passed to
     * loadRooms and setAddressName.
     */
    var id:Long = 0
    /**
     * Set from AppCacheInfo in initListView and read on each bind to decide whether the row can
     * swipe and shows a member count.
     */
    var isManager:Boolean = false

    // Lets the observers of this package reach the protected list proxy
    val presenter get() = proxy

    override fun emptyView(): EmptyDataView = findViewById(R.id.view_empty)

    override fun getRecycleView(): LRecyclerView = findViewById(R.id.lrecyclerView)

    override fun onItemClickListener(): OnItemClickListener = RoomItemClickListener(this)

    override fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(context)

    override fun initView() {
        // Extras are read before super.initView, so id and the title are already set when the base
        // setup runs.
        if (intent.hasExtra("id")){
            id = intent.getLongExtra("id",0)
        }
        if (intent.hasExtra("title")){
            val title = intent.getStringExtra("title")
            my_titlebar.setMiddleText(title)
        }
        super.initView()
    }

    override fun initListView() {
        // Managers get the title bar's rename action and the add button; other users have both
        // hidden.
        isManager = AppCacheInfo.getInstance().isManager()
        if (isManager){
            my_titlebar.setRightVisible(View.VISIBLE)
            btn_add.visibility = View.VISIBLE
        }else{
            btn_add.visibility = View.GONE
            my_titlebar.setRightVisible(View.GONE)
        }
        my_titlebar.setOnRightClickListener(ListRoomNameClickListener(this))
        btn_add.setOnClickListener(AddRoomClickListener(this))
    }

    /**
     * Posted by RoomNameSaveObserver after a room rename succeeds. The status value is ignored,
     * and the refresh runs on the main thread.
     */
    @Subscriber(mode = ThreadMode.MAIN,tag = "refreshRoomList")
    private fun refreshRoomList(status:Int){
        proxy.onRefresh()
    }
    override fun loadData(pageNo: Int, observer: BaseObserver<Any>) {
        DeviceService.loadRooms(id,pageNo,pageSize,RoomListCallback(observer))
    }

    override fun onBindItemHolder(holder: SuperViewHolder, position: Int) {
        // The listeners are recreated on every bind, so each one captures that row's room and
        // position.
        val room = proxy.adapter.items[position] as Room
        val tv_count = holder.getTextView(R.id.tv_count)
        holder.getTextView(R.id.tv_name).text = room.name
        val swipeMenuView = holder.getView(R.id.swipe) as SwipeMenuView
        holder.getView<View>(R.id.root).setOnClickListener(PositionClickListener(this,position))
        holder.getView<View>(R.id.btn_del).setOnClickListener(DeleteRoomClickListener(this,swipeMenuView,room,position))
        // Both branches set swipe and the count text, because a recycled holder keeps the previous
        // row's state.
        if (isManager){
            swipeMenuView.setSwipeEnable(true)
            val format = resources.getString(R.string.user_count_lbl)
            tv_count.text = String.format(format,room.members)
        }else{
            swipeMenuView.setSwipeEnable(false)
            tv_count.text = ""
        }
    }

    override fun getItemLayoutId(): Int = R.layout.item_room

    override fun getContentView(): Int = R.layout.activity_room_list

    /**
     * Called by ListRoomNameCallback after the new name is already shown in the title bar.
     */
    fun updateAddress(id:Long,name:String){
        DeviceService.setAddressName(id,name,RefreshRoomListCallback(this))
    }

    /**
     * On success, DeleteRoomListObserver removes the adapter item at position.
     */
    fun delRoom(id: Long,position: Int) {
        DeviceService.deleteHouse(id,DeleteRoomListObserver(this,position,this))
    }

}
