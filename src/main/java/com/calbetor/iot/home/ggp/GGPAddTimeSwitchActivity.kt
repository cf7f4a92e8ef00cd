/*
 * Screen for adding or editing a timed switch on the device given by the "id" extra. When a
 * GGPTimeSwitch arrives as "object", initView pre-fills the type, time, on/off option and weekdays
 * from it. initView then sets up a two-column multi-select GGPRoadAdapter and gives each row and
 * button its own listener class; these listeners read and change this activity's public fields.
 * initData shows loading and asks GgpApi.loadSwitchStatus about the id, with
 * GGPAddTimeSwitchCallback receiving the reply.
 */
package com.calbetor.iot.home.ggp

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.util.StringUtils
import com.selmedor.framework.base.BaseActivity
import com.selmedor.framework.base.BaseBottomListFragment
import com.calbetor.iot.R
import com.calbetor.iot.api2.GgpApi
import com.calbetor.iot.home.ggp.adapter.GGPRoadAdapter
import com.calbetor.iot.home.time.SelectWeekDialog
import com.calbetor.iot.model.GGPTimeSwitch
import java.text.SimpleDateFormat
import java.util.Locale

class GGPAddTimeSwitchActivity : BaseActivity() {
    /**
     * Device id from the intent, or 0 when the extra is missing.
     */
    var id: Long = 0
    /**
     * Entry being edited, which stays null when a new one is being added.
     */
    var timeSwithc: GGPTimeSwitch? = null
    lateinit var adapter: GGPRoadAdapter

    /**
     * Pickers for type, on/off option and weekdays, which start as null.
     */
    var typeSelectDialog: BaseBottomListFragment? = null
    var optionSelectDialog: BaseBottomListFragment? = null
    var selectWeekDialog: SelectWeekDialog? = null
    var autoid: String = "0"
    var weekDay = ""

    /**
     * Labels for single and repeating timing, indexed by typePos.
     */
    var typeSelectList = arrayListOf("单次定时", "循环定时")
    /**
     * 0 means single, 1 means repeating, and -1 means no type is chosen yet.
     */
    var typePos = -1
    /**
     * Labels for on and off, indexed by opPos.
     */
    var opSelectList = arrayListOf("开", "关")
    /**
     * 0 means on, 1 means off, and -1 means no choice is made yet.
     */
    var opPos = -1

    // display names such as "周一"
    var selectWeekList = arrayListOf<String>()
    // raw day codes such as "Mon"
    var selectWeekEnList = arrayListOf<String>()

    val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    override fun initView() {
        id = intent.getLongExtra("id", 0)
        if (intent.hasExtra("object")) {
            timeSwithc = intent.getSerializableExtra("object") as GGPTimeSwitch?
        }
        if (timeSwithc != null) {
            findViewById<TextView>(R.id.tv_time).text = timeSwithc!!.time
            // Any state other than "ON" is shown as off.
            if ("ON" == timeSwithc!!.state) {
                opPos = 0
                findViewById<TextView>(R.id.tv_option).text = "开"
            } else {
                opPos = 1
                findViewById<TextView>(R.id.tv_option).text = "关"
            }
            // Type "S" is single timing, so the weekday row and its divider are hidden; any other
            // type is treated as repeating.
            if ("S" == timeSwithc!!.type) {
                typePos = 0
                findViewById<LinearLayout>(R.id.ll_week).visibility = View.GONE
                findViewById<View>(R.id.view_cut_week).visibility = View.GONE
            } else {
                typePos = 1
                findViewById<LinearLayout>(R.id.ll_week).visibility = View.VISIBLE
                findViewById<View>(R.id.view_cut_week).visibility = View.VISIBLE
                weekDay = timeSwithc!!.hz
                var dayList = StringUtils.split(weekDay, ",")
                for (item in dayList) {
                    // Empty items from the split are skipped, so they add neither a code nor a
                    // label.
                    if (StringUtils.isEmpty(item)) {
                        continue
                    }
                    selectWeekEnList.add(item)
                    var disDay = item
                    // Known codes map to a day character; an unknown code such as "X" is kept as
                    // it is and shows as "周X".
                    when {
                        "Mon" == item -> disDay = "一"
                        "Tues" == item -> disDay = "二"
                        "Wed" == item -> disDay = "三"
                        "Thur" == item -> disDay = "四"
                        "Fri" == item -> disDay = "五"
                        "Sat" == item -> disDay = "六"
                        "Sun" == item -> disDay = "日"
                    }
                    selectWeekList.add("周" + disDay)
                }
                // weekDay keeps the codes as the week dialog gives them, each followed by a comma.
                weekDay = selectWeekEnList.joinToString("") { "$it," }
                // Exactly seven labels show "每天" (every day) instead of the list.
                if (selectWeekList.size == 7) {
                    findViewById<TextView>(R.id.tv_week).text = "每天"
                } else {
                    var weekText = ""
                    for (item2 in selectWeekList) {
                        weekText = weekText + item2 + " "
                    }
                    // Drops the trailing space, so labels 周一 and 周五 give "周一 周五". An empty list
                    // leaves the text empty.
                    if (weekText.length > 1) {
                        weekText = weekText.substring(0, weekText.length - 1)
                    }
                    findViewById<TextView>(R.id.tv_week).text = weekText
                }
            }
            // Both branches above set typePos to 0 or 1, so the index is valid here.
            findViewById<TextView>(R.id.tv_type).text = typeSelectList[typePos]
        }

        adapter = GGPRoadAdapter(this)
        findViewById<RecyclerView>(R.id.rv).layoutManager = GridLayoutManager(getContext()!!, 2)
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        // Several road items can be selected at once, and item clicks go to a listener that does
        // nothing.
        adapter.setMultiSelect(true)
        adapter.setOnItemClickListener(NoOpItemClickListener)
        findViewById<LinearLayout>(R.id.ll_type).setOnClickListener(GGPTypeSelectClickListener(this))
        findViewById<LinearLayout>(R.id.ll_time).setOnClickListener(TimePickerClick(this))
        findViewById<LinearLayout>(R.id.ll_week).setOnClickListener(WeekDialogClick(this))
        findViewById<LinearLayout>(R.id.ll_option).setOnClickListener(OptionDialogClick(this))

        // Save and cancel are handled by AddSaveClick and CloseClick, which both receive this
        // activity.
        findViewById<Button>(R.id.btn_save_edit).setOnClickListener(AddSaveClick(this))
        findViewById<Button>(R.id.btn_cancel_edit).setOnClickListener(CloseClick(this))
    }

    override fun getContentView(): Int = R.layout.activity_add_timeswitch


    /**
     * 初始化数据，比如向服务器请求数据
     */
    override fun initData() {
        // The loading indicator appears before the status request for id is sent.
        showDefaultLoading()
        GgpApi.loadSwitchStatus(id, GGPAddTimeSwitchCallback(this))
    }
}
