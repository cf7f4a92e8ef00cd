/*
 * Screen for a device's self-check settings. initView reads the device id, wires the title bar,
 * check boxes, time field and start button to listeners, and hides sections according to the
 * cached permissions. initData loads the current automatic setting through AutoLeakSubscriber.
 * Pressing Back either cancels the schedule or saves the picked hour and minute. executeSelfCheck
 * sends all cached terminal addresses to the server path in one call.
 */
package com.calbetor.iot.home.ggp

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import app.util.Logger
import app.util.StringUtils
import com.selmedor.framework.base.BaseActivity
import com.selmedor.framework.widget.MyTitleBar
import com.calbetor.iot.R
import com.calbetor.iot.api2.SystemApi
import com.calbetor.iot.common.AppCacheInfo
import com.calbetor.iot.model.ServerInfoUdp
import java.util.ArrayList

/**
 * 自检
 */
class GGPSelfCheckActivity: BaseActivity() {

	/**
	 * Set from the "id" extra in initView, 0 when the extra is absent, and passed to each
	 * SystemApi call.
	 */
	private var deviceId: Long = 0L
	/**
	 * Both flags start true and are overwritten in showCheckPermissionView from the first and
	 * second children of permission entry 3.
	 */
	private var allowAuto = true
	private var allowHand = true

	override fun getContentView(): Int = R.layout.activity_self_check_wg

	override fun initView() {

		deviceId = intent.getLongExtra("id", 0)

		findViewById<MyTitleBar>(R.id.my_titlebar).setOnLeftClickListener(BackClickListener(this))

		findViewById<CheckBox>(R.id.cb_auto).setOnCheckedChangeListener(AutoSwitchListener(this))
		findViewById<CheckBox>(R.id.cb_hand).setOnCheckedChangeListener(StartButtonToggleListener(this))

		findViewById<TextView>(R.id.tv_select_hs).setOnClickListener(SelectTimeClickListener(this))
		findViewById<Button>(R.id.btn_start).setOnClickListener(StartClickListener(this))
		showCheckPermissionView()
	}

	override fun onBackPressed() {
		// Each Back press sends exactly one request, either a cancel or a schedule, before the
		// screen closes.
		saveAutoSelfCheck()
		finish()
	}

	override fun initData() {
		SystemApi.loadAutoLeak(deviceId, AutoLeakSubscriber(this, this))
	}

	/**
	 * Sends the picked hour and minute with seconds fixed at "00", e.g. "07:30" gives "07", "30".
	 * Empty text or text without a colon sends nothing; with cb_auto unticked the schedule is
	 * cancelled instead.
	 */
	fun saveAutoSelfCheck() {
		if (!findViewById<CheckBox>(R.id.cb_auto).isChecked) {
			SystemApi.cancelAutoLeak(deviceId, EmptyObserver())
			return
		}
		val tvSelectHs = findViewById<TextView>(R.id.tv_select_hs)
		val timeStr = tvSelectHs.text.toString()
		if (!TextUtils.isEmpty(timeStr) && timeStr.contains(":")) {
			// The colon check guarantees at least two parts; any further parts are ignored, so
			// "07:30:15" still sends "07" and "30".
			val split = timeStr.split(":")
			SystemApi.setSchedule(deviceId, split[0], split[1], "00", EmptyObserver())
		}
	}

	internal fun executeSelfCheck(serverInfo: ServerInfoUdp) {
		val path = serverInfo.setWifiPath
		val list = ArrayList<String>()
		// Collects each cached terminal's addr as text, in cache order; an empty terminal list
		// gives an empty list for listToString.
		for (terminal in AppCacheInfo.getInstance().terminalList) {
			list.add(terminal.addr.toString())
		}
		val value2 = StringUtils.listToString(list)
		Logger.log("devlog", "path==$path ==value2==$value2")
		SystemApi.setLeakSwitch(path, value2, SelfCheckObserver(this))
	}

	fun showCheckPermissionView() {

		// Requires the cached permission list to have at least four entries and entry 3 to have at
		// least two children; otherwise get throws.
		val permission = AppCacheInfo.getInstance().getPermissionList().get(3)
		val autoPermissions = permission.getChild().get(0)
		allowAuto = autoPermissions.check
		val handPermissions = permission.getChild().get(1)
		allowHand = handPermissions.check

		if (allowAuto) {
			findViewById<LinearLayout>(R.id.ll_auto_root).visibility = View.VISIBLE
			findViewById<View>(R.id.view_auto_cut).visibility = View.VISIBLE
		} else {
			findViewById<LinearLayout>(R.id.ll_auto_root).visibility = View.GONE
			findViewById<View>(R.id.view_auto_cut).visibility = View.GONE
			// Without auto permission the ll_auto block is hidden as well as its root and divider.
			findViewById<LinearLayout>(R.id.ll_auto).visibility = View.GONE
		}

		if (allowHand) {
			findViewById<LinearLayout>(R.id.ll_hand).visibility = View.VISIBLE
		} else {
			findViewById<LinearLayout>(R.id.ll_hand).visibility = View.GONE
		}

		val cache = AppCacheInfo.getInstance()
		// Managers see the title bar's right action; everyone else has it hidden.
		if (cache.isManager) {
			findViewById<MyTitleBar>(R.id.my_titlebar).setRightVisible(View.VISIBLE)
		} else {
			findViewById<MyTitleBar>(R.id.my_titlebar).setRightVisible(View.GONE)
		}
	}
}
