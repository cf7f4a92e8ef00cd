/*
 * Shows the devices of one room in a list whose rows can be swiped open to reveal a delete button,
 * and also lets the user rename the room, manage its users and add devices. initView reads the
 * room id and both titles from the launching intent, then the base list activity drives loading
 * through loadData. loadData asks DeviceService for one page and hands the result on through
 * RoomDevicesObserver. Clicks go to listener classes of this package that are each given this
 * activity, and a "refershDeviceList" event reloads the list.
 */
package com.calbetor.iot.home.room

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.ColorSpanUtil
import app.util.DensityUtils
import common.base.app.util.shadow.ShadowConfig
import common.base.app.util.shadow.ShadowHelper
import com.github.jdsjlzx.interfaces.OnItemClickListener
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.selmedor.framework.base.BaseListActivity
import com.selmedor.framework.rx.BaseObserver
import com.selmedor.framework.view.SuperViewHolder
import com.selmedor.framework.widget.EmptyDataView
import com.selmedor.framework.widget.SwipeMenuView
import com.calbetor.iot.R
import com.calbetor.iot.api2.DeviceService
import com.calbetor.iot.common.util.ImageLoadUtils
import com.calbetor.iot.model.Devices
import kotlinx.android.synthetic.main.activity_add_devices.*
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class RoomDetailActivity : BaseListActivity<Devices>() {

    var title: String = ""
    override fun initListView() {
        // Card shadow for the add-user area: white fill, shifted 3 down and not sideways, blurred
        // over 8dp converted to pixels for the screen density.
        val builder = ShadowConfig.ShadowBuilder()
                .setBackgroundColor(ColorSpanUtil.getColor(this, R.color.white))
                .setShadowColor(ColorSpanUtil.getColor(this, R.color.default_shadown_color))
                .setShadowOffsetX(0)
                .setShadowOffsetY(3)
                .setShadowRadius(DensityUtils.dp2px(this, 8f))
        ShadowHelper.setShadow(view_add_user, builder)

        my_titlebar.setMiddleText(title)
        // titleOne and title are joined with no separator, so titleOne "Room: " and title
        // "Kitchen" read "Room: Kitchen".
        tv_info.text = titleOne + title;
        // The title bar's right action, the add-user button and the add-device icon each get a
        // listener holding this activity.
        my_titlebar.setOnRightClickListener(RoomNameClickListener(this))
        btn_add_user.setOnClickListener(RoomUserListClickListener(this))
        iv_add_device_min.setOnClickListener(RoomAddDeviceClickListener(this))
    }

    var titleOne: String = ""


    override fun getContentView(): Int = R.layout.activity_add_devices


    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    override fun emptyView(): EmptyDataView {
        return view_empty
    }

    override fun getRecycleView(): LRecyclerView = recyclerview
    override fun getItemLayoutId(): Int = R.layout.item_devices

    override fun onItemClickListener(): OnItemClickListener {
        return RoomDetailItemClickListener(this)
    }


    /**
     * Room id from the intent, 0 when the "id" extra is absent; every DeviceService call here uses
     * it.
     */
    var id = 0L

    // The helpers of this package read the room id, the rows and the list proxy under these names
    val roomId get() = id
    val deviceList: List<Devices> get() = dataList
    val presenter get() = proxy


    override fun initView() {
        // Extras are read before super.initView() so id, titleOne and title already hold the
        // intent's values when the base setup runs.
        id = intent.getLongExtra("id", 0L)
        titleOne = intent.getStringExtra("titleOne")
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

    //设备改名
     fun updateRoomName(id: Long, name: String) {
        // The observer gets the new name and this activity, so the result handling has both at
        // hand.
        DeviceService.setHouseName(id, name, RoomNameSaveObserver(this, name, this))
    }

    //删除房间设备
    fun delEquipment(id: Long, position: Int) {
        // id names the device record to delete; position goes to the observer so the result
        // handling can refer to that row.
        DeviceService.deleteEquipment(id, DeleteRoomDeviceObserver(this, position, this))
    }

    override fun loadData(pageNo: Int, observer: BaseObserver<Any>) {
        // Asks for pageSize devices of room id on page pageNo; RoomDevicesObserver wraps the base
        // observer that receives them.
        DeviceService.loadDevicePageObserver(id, pageNo, pageSize, RoomDevicesObserver(observer))
    }

    override fun onBindItemHolder(holder: SuperViewHolder, position: Int) {
       // The device's tag fills the name line and its name fills the type line.
       val data:Devices= deviceList[position]
        val ivPhoto:ImageView=holder.getImageView(R.id.iv_photo)
        val tvName:TextView=holder.getTextView(R.id.tv_name)
        tvName.text=data.tag
        val tvType:TextView=holder.getTextView(R.id.tv_type)
        tvType.text=data.name
        ImageLoadUtils.loadRoundedImage(context, data.icon, 2, ivPhoto)
         val view = holder.getView(R.id.swipe) as SwipeMenuView
        // Swiping is switched on for each row so the btn_del menu can be revealed.
        view.setSwipeEnable(true)
        val root = holder.getView<View>(R.id.root)
        // Each row's listener captures the position it was bound at.
        root.setOnClickListener(RoomDeviceItemClickListener(this,position))

        // The delete listener gets the swipe view, the device and its position, so it has the
        // menu, the record and the row together.
        holder.getView<View>(R.id.btn_del).setOnClickListener(DeleteDeviceClickListener(this,view,data,position))



    }
}
