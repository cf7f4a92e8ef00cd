/*
 * Self-check screen for one device, chosen by the "id" extra. initData loads the stored auto-check
 * settings through SelfCheckCallback. The day, time and check-box listeners change selectDay,
 * selectDayPos and the view text in place. Back or the title bar's back button sends those values
 * with setAutoLeak before finishing. Manual checks go through excuteSelfCheck to setLeakSwitch,
 * whose reply SelfCheckObserver handles. recvUDPBroadcast and cancelReciver open and close the UDP
 * broadcaster around a receive task on TaskExecutor.
 */
package com.calbetor.iot.home.check

import android.text.TextUtils
import android.view.View
import app.util.Logger
import app.util.StringUtils
import app.util.TaskExecutor
import com.selmedor.framework.base.BaseActivity
import com.calbetor.iot.R
import com.calbetor.iot.api2.DeviceService
import com.calbetor.iot.api2.SystemApi
import com.calbetor.iot.common.AppCacheInfo
import com.calbetor.iot.common.udp.ShakeData
import com.calbetor.iot.home.wifi.UDPBroadcaster
import com.calbetor.iot.model.ServerInfoUdp
import kotlinx.android.synthetic.main.activity_self_check.*
import java.net.DatagramPacket

class SelfCheckActivity : BaseActivity() {

    /**
     * Day of month from 1 to 31. It stays 0 until loaded or picked, and saveAutoSelfCheck sends
     * nothing while it is 0.
     */
    internal var selectDay = 0
    /**
     * Index into dayList, kept as selectDay - 1.
     */
    internal var selectDayPos = 0
    private var deviceId:Long = 0
    /**
     * Set false by recvUDPBroadcast and true by cancelReciver.
     */
    var isClosed = false

    /**
     * Assigned in initView. onDestroy calls cancelReciver, which uses it, so initView must have
     * run first.
     */
    lateinit var mUDPBroadCaster: UDPBroadcaster


    internal var info: ServerInfoUdp? = null
    /**
     * Holds Int values 1..31, stored as Any because the picker's setPicker takes this list.
     */
    internal var dayList: MutableList<Any> = ArrayList()
    private var allowAuto = true
    private var allowHand = true
    val DEST_PORT = ShakeData.ShakeConstants.PORT_SEND
    val LOCAL_PORT = ShakeData.ShakeConstants.PORT_RECEIVE
    internal var count = 1
    internal var isAirSwitch = true



    /**
     * Opens the broadcaster on the send and receive ports, then hands one reusable packet to
     * UdpReceiveRunnable off the main thread.
     */
    internal fun recvUDPBroadcast() {
        isClosed = false
        mUDPBroadCaster.open(DEST_PORT, LOCAL_PORT)
        // Fixed 1024-byte buffer; DatagramPacket cuts off any longer datagram.
        val reciveBuffer = ByteArray(1024)
        val reciverPacket = DatagramPacket(reciveBuffer, reciveBuffer.size)
        //异步执行
        val udpReceiveRunnable = UdpReceiveRunnable(this,reciverPacket)
        TaskExecutor.getInstance().execute(udpReceiveRunnable)
    }


     /**
      * Safe to call from onDestroy even if recvUDPBroadcast never ran, as long as mUDPBroadCaster
      * was assigned.
      */
     internal fun cancelReciver() {
        isClosed = true
        mUDPBroadCaster.close()
    }


    override fun getContentView(): Int {
        return R.layout.activity_self_check
    }

    override fun initData() {

        // The activity is passed twice: once as the screen to fill, once as the host for the
        // loading observer.
        DeviceService.loadSelfCheck(deviceId,SelfCheckCallback(this,this))

    }

    override fun initView() {
        mUDPBroadCaster = UDPBroadcaster(this)
        // Defaults to 0 when the extra is missing.
        deviceId = intent.getLongExtra("id", 0)
        if (intent.hasExtra("extra")) {
            val boolean = intent.getBooleanExtra("extra", false)
            if (boolean) {
                ll_auto_root.visibility = View.VISIBLE
                view_auto_cut.visibility = View.VISIBLE
            } else {
                ll_auto_root.visibility = View.GONE
                view_auto_cut.visibility = View.GONE
            }
        }

        // isAirSwitch stays true unless the "mode" extra is present.
        if (intent.hasExtra("mode")) {
            isAirSwitch = intent.getBooleanExtra("mode", false)
        }


        my_titlebar.setOnLeftClickListener(BackClickListener(this))
        cb_auto.setOnCheckedChangeListener(AutoCheckedListener(this))
        cb_hand.setOnCheckedChangeListener(HandCheckedListener(this))

        // Fills 1..31 here. initView appends to the list, so it must run only once.
        for (i in 1..31) {
            dayList.add(i)
        }
        tv_select_day.setOnClickListener(SelectDayClickListener(this))
        tv_select_hs.setOnClickListener(TimePickerClickListener(this))
        btn_start.setOnClickListener(SelfCheckClickListener(this))
        // Runs last, so its permission check overrides the visibility set from the "extra" flag
        // above.
        showCheckPermissionView()
    }

    override fun onBackPressed() {
        //退出页面 保存自动自检设置
        saveAutoSelfCheck()
        finish()
    }


    override fun onDestroy() {
        super.onDestroy()
        cancelReciver()
    }

    //保存自动自检设置
    fun saveAutoSelfCheck() {
        // Precondition: a day has been chosen and tv_select_hs holds "HH:mm" text, as the time
        // picker and callback write it.
        if (selectDay < 1 || TextUtils.isEmpty(tv_select_hs.text.toString())) return
        val open = if (cb_auto.isChecked) "open" else "close"
        // Pads to two digits: 7 becomes "07", 12 stays "12".
        var day = if (selectDay < 10) "0" + selectDay else selectDay.toString()
        // "08:30" splits to hour "08" and minute "30".
        var hour = tv_select_hs.text.toString().split(":")[0]
        var minute = tv_select_hs.text.toString().split(":")[1]
        // The save is fire-and-forget; the reply goes to SilentRxObserver.
        DeviceService.setAutoLeak(deviceId,open,day,hour,minute,SilentRxObserver())
    }


    //显示权限
    fun showCheckPermissionView() {
        // Reads entry 3 of the cached permission list: child 0 allows the auto section, child 1
        // allows the manual section.
        val child = AppCacheInfo.getInstance().permissionList[3].child
        allowAuto = child[0].check
        allowHand = child[1].check

        if (allowAuto) {
            ll_auto_root.visibility = View.VISIBLE
            view_auto_cut.visibility = View.VISIBLE
        } else {
            ll_auto_root.visibility = View.GONE
            view_auto_cut.visibility = View.GONE
            // ll_auto is also hidden so the inner panel can't stay visible under a hidden root.
            ll_auto.visibility = View.GONE
        }

        if (allowHand) {
            ll_hand.visibility = View.VISIBLE
        } else {
            ll_hand.visibility = View.GONE
        }

        //管理员显示标题栏右侧按钮
        if (AppCacheInfo.getInstance().isManager) {
            my_titlebar.setRightVisible(View.VISIBLE)
        } else {
            my_titlebar.setRightVisible(View.GONE)
        }
    }

    //立即执行自检命令
    internal fun excuteSelfCheck(udp: ServerInfoUdp) {
        // Targets every cached terminal address, not a chosen subset.
        val path = udp.setWifiPath
        var list = ArrayList<String>()
        //循环添加所有回路
        val terminalList = AppCacheInfo.getInstance().terminalList
        for (terminal in terminalList) {
            list.add(terminal.addr.toString())
        }
        // Joins the addresses into one value2 string for setLeakSwitch.
        val value2 = StringUtils.join(list)

        Logger.log("ysl", "path==" + path + " ==value2==" + value2)

        SystemApi.setLeakSwitch(path,value2,SelfCheckObserver(this))
    }

    /**
     * Adds a trailing newline when the text has none, then logs it.
     */
    internal fun addLog(txt: String) {
        var text = txt
        if (!text.contains("\n")) {
            text += "\n"
        }
        Logger.log("ysl", text)
    }
}
