/*
 * Shows the terminals of the device given by the intent's id as a two-column grid, with a detail
 * panel for the selected terminal. initData loads the list once and starts a 2000 ms timer, which
 * onDestroy cancels. updatePosition fills the panel from an adapter item. showTypeView swaps
 * between the info, edit and multi-select panels, and updateSwitch sends one open or close command
 * for a set of selected terminals.
 */
package com.calbetor.iot.home.terminal

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import android.view.View
import app.util.NumberFormatter
import app.util.StringUtils
import app.util.TimerHelper
import com.selmedor.framework.base.BaseActivity
import com.calbetor.iot.R
import com.calbetor.iot.api2.DeviceApi
import com.calbetor.iot.common.AppCacheInfo
import com.calbetor.iot.common.util.IotUtils
import com.calbetor.iot.home.adapter.TerminalAdapter
import com.calbetor.iot.model.Terminal
import kotlinx.android.synthetic.main.activity_terminal.*

class TerminalActivity : BaseActivity() {

    /**
     * 页面状态
     */
    internal var TYPE_NORMAL = 0
    internal var TYPE_EDIT = 1
    internal val TYPE_MULITI = 2

    // Device id from the "id" intent extra, 0 when the extra is absent; it is used both to load
    // terminals and to send switch commands.
    internal var id: Long = 0
    var listTerminal: List<Terminal> = emptyList()
    lateinit var adapter: TerminalAdapter

    /**
     * 编辑权限
     */
    private var isAllowEdit: Boolean = false

    /**
     * 操作权限
     */
    private var isAllowSwitch: Boolean = false
    // Gather address of the shown terminal; updatePosition shows -1 as a direct connection to the
    // incoming line.
    internal var selectGatherAddr = -1L

    internal var nowPosition: Int = 0
    var oldOpenStatuStr: String = ""

    override fun getContentView(): Int {
        return R.layout.activity_terminal
    }

    fun getTag(): String = TAG

    override fun initView() {
        id = intent.getLongExtra("id", 0)
        showCheckPermissionView()
        adapter = TerminalAdapter(this)
        my_titlebar.setOnRightClickListener(MultiSelectToggleListener(this))
        (rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rv.layoutManager = GridLayoutManager(context, 2)
        rv.adapter = adapter
        adapter.setOnItemClickListener(ItemClickListener(this))
        btn_switch.setOnClickListener(ToggleStatusClickListener(this))
        iv_edit.setOnClickListener(EditClickListener(this))
        btn_save_edit.setOnClickListener(SaveTerminalClickListener(this))
        btn_cancel_edit.setOnClickListener(CancelEditClickListener(this))
        btn_open.setOnClickListener(BatchOpenClickListener(this))
        btn_close.setOnClickListener(BatchCloseClickListener(this))
    }

    override fun initData() {
        getData()
        refreshData()
    }

    override fun onDestroy() {
        // Stops the interval started in refreshData before the activity is torn down.
        TimerHelper.cancel()
        super.onDestroy()
    }

    fun getData() {
        DeviceApi.loadTerminals(id, TerminalListCallback(this)) // 刷新界面，终端
    }

    fun refreshData() {
        TimerHelper.startInterval(2000, RefreshTickListener(this))
    }

    fun showCheckPermissionView() {
        val info = AppCacheInfo.getInstance()
        val permissionList = info.permissionList
        // Needs at least one permission group with at least two children: child 0 grants editing
        // and child 1 grants switching.
        val parent = permissionList[0]
        // 获得子权限
        val childs = parent.child
        isAllowEdit = childs[0].check
        isAllowSwitch = childs[1].check
        iv_edit.visibility = if (isAllowEdit) View.VISIBLE else View.GONE
        btn_switch.visibility = if (isAllowSwitch) View.VISIBLE else View.GONE
        my_titlebar.setRightVisible(if(!isAllowSwitch)View.GONE else View.VISIBLE)
    }

    fun updatePosition(position: Int) {
        // Out-of-range positions are ignored, so with an empty list, position 0 leaves the panel
        // untouched.
        if (position < 0)
            return
        if (position >= adapter.itemCount)
            return
        nowPosition = position
        adapter.setNowPosition(position)
        val terminal = adapter.getItems()[position]
        selectGatherAddr = terminal.gatherAddr
        tv_road_name.text = terminal.title
        tv_leakage.text = String.format(resources.getString(R.string.lbl_leakage), terminal.aLd.toInt().toShort())
        tv_temperature.text = String.format(resources.getString(R.string.lbl_temperature), terminal.aT.toInt().toShort())
        tv_current.text = String.format(resources.getString(R.string.lbl_current), terminal.aA.toInt().toShort())
        tv_voltage.text = String.format(resources.getString(R.string.lbl_voltage), terminal.aV.toInt().toShort())
        tv_power.text = String.format(resources.getString(R.string.lbl_power), terminal.aW.toInt().toShort())
        et_name.setText(terminal.title)
        et_max_power.setText(NumberFormatter.trimZeros(terminal.mxgg))
        et_max_current.setText(NumberFormatter.trimZeros(terminal.mxgl))
        val addr = terminal.addr
        val gatherAddr = terminal.gatherAddr
        // A gather address of -1 shows the fixed direct-connection label; any other value is
        // resolved to a title from the cached terminal list.
        val connectTitle =
            if (gatherAddr != -1L)
                IotUtils.getTerminalTitle(gatherAddr, AppCacheInfo.getInstance().terminalList)
            else "进线直连"
        tv_connect_mode.text = connectTitle
        tv_connect_mode.setOnClickListener(ShowRoadDialogClickListener(this, gatherAddr, addr, position))
        // The button offers the opposite action: an open terminal shows as selected with 关, and a
        // closed one shows as unselected with 开.
        if (terminal.openStatus) {
            btn_switch.isSelected = true
            btn_switch.text = "关"
        } else {
            btn_switch.isSelected = false
            btn_switch.text = "开"
        }
        // Narrows the permission-only visibility set by showCheckPermissionView; INVISIBLE keeps
        // the button's space in the layout.
        btn_switch.visibility = if(isAllowSwitch && terminal.control && terminal.online) View.VISIBLE else View.INVISIBLE
       my_titlebar.setRightVisible(if(!isAllowSwitch||!terminal.online)View.GONE else View.VISIBLE)
        adapter.notifyDataSetChanged()
    }

    // ll_multiple and ll_edit change only when the matching permission is granted; any other type
    // value changes no panel.
    fun showTypeView(type: Int) {
        if (type == TYPE_NORMAL) {
            ll_road_info.visibility = View.VISIBLE
            if (isAllowSwitch)
                ll_multiple.visibility = View.GONE
            if (isAllowEdit)
                ll_edit.visibility = View.GONE
        } else if (type == TYPE_EDIT) {
            ll_road_info.visibility = View.GONE
            if (isAllowSwitch)
                ll_multiple.visibility = View.GONE
            if (isAllowEdit)
                ll_edit.visibility = View.VISIBLE
        } else if (type == TYPE_MULITI) {
            ll_road_info.visibility = View.GONE
            if (isAllowSwitch)
                ll_multiple.visibility = View.VISIBLE
            if (isAllowEdit)
                ll_edit.visibility = View.GONE
        }
        // Order matters: the permission pass resets the switch button from permission alone, then
        // updatePosition narrows it to the current terminal.
        showCheckPermissionView()
        updatePosition(nowPosition)
    }

    // selects holds adapter positions and openStatus is the current state; the command sent is the
    // opposite, so false sends "open".
    fun updateSwitch(selects: List<Int>, openStatus: Boolean) {
        var ds = ""
        var ss = ""
        // 允许远程管控的终端收集地址，其余收集名称
        for (p in selects) {
            val t = adapter.getItems()[p]
            if (t.enableNetCtrl) {
                // Each entry gets a trailing comma, trimmed below; for example, addresses 5 and 9
                // give "5,9," and then "5,9".
                ss += t.addr.toString() + ","
            } else {
                ds += t.title + ","
            }
        }
        if (!StringUtils.isEmpty(ds))
            ds = ds.substring(0, ds.length - 1)
        // With no controllable terminal, nothing is sent: the toast names the blocked terminals,
        // and an empty selects returns silently.
        if (StringUtils.isEmpty(ss)) {
            if (!StringUtils.isEmpty(ds))
                showToast(ds + "已因用电报警断电或现场关断，遥控功能已关闭，请现场手动送电后恢复遥控功能。")
            return
        }
        ss = ss.substring(0, ss.length - 1)
        val switchValue = if (!openStatus) "open" else "close"
        // ds can still hold names here when the selection mixes controllable and blocked
        // terminals; it goes to the callback along with selects and openStatus.
        DeviceApi.setOcSwitch(
            id, switchValue, ss,
            RemoteControlCallback(this, ds, selects, openStatus, this)
        )
    }
}
