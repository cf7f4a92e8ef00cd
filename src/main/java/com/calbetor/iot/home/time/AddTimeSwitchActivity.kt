/*
 * Adds or edits a timed switch for the device whose id comes in the intent. initView copies an
 * optional existing timer into the fields and labels: time, on/off option, one-off or recurring
 * type and weekday labels. It then sets up a two-column, multi-select terminal grid and hands the
 * activity itself to each row's click listener. initData shows a loading indicator and asks
 * DeviceApi for the device's terminals, passing the activity to ChannelSubscriber.
 */
package com.calbetor.iot.home.time

import android.support.v7.widget.GridLayoutManager
import android.view.View
import app.util.StringUtils
import com.selmedor.framework.base.BaseActivity
import com.selmedor.framework.base.BaseBottomListFragment
import com.calbetor.iot.R
import com.calbetor.iot.api2.DeviceApi
import com.calbetor.iot.home.adapter.TerminalAdapter
import com.calbetor.iot.model.TimeSwithc
import kotlinx.android.synthetic.main.activity_add_timeswitch.*
import java.text.SimpleDateFormat
import java.util.Locale

class AddTimeSwitchActivity : BaseActivity(){
    /**
     * Read from the "id" extra, defaulting to 0, and passed to loadTerminals in initData.
     */
    internal var switchId: Long = 0
    internal var timeSwitch: TimeSwithc?=null
    lateinit var adapter: TerminalAdapter
    internal var typeSelectDialog: BaseBottomListFragment?=null
    internal var optionSelectDialog: BaseBottomListFragment?=null
    internal var selectWeekDialog:SelectWeekDialog?=null

    /**
     * Stays "0" unless an existing timer is passed, in which case it holds that timer's autoid as
     * text.
     */
    internal var autoId = "0"
    internal var weekDay = ""
    internal var typeSelectList = arrayListOf("单次定时", "循环定时")
    /**
     * -1 means no type is chosen yet; initView sets 0 or 1 only when editing an existing timer.
     */
    internal var typePos = -1
    internal var opSelectList = arrayListOf("开", "关")
    internal var opPos = -1

    internal var selectWeekList = ArrayList<String>()

    internal val dateTimeFormat =
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    internal val timeFormat =
        SimpleDateFormat("HH:mm", Locale.getDefault())


    override fun getContentView(): Int {
        return R.layout.activity_add_timeswitch
    }

    override fun initView() {
        switchId=intent.getLongExtra("id",0)
        if (intent.hasExtra("object")){
            // The cast is to a nullable type, so a null extra leaves timeSwitch null and the let
            // block below is skipped.
            timeSwitch=intent.getSerializableExtra("object") as TimeSwithc?
        }
        timeSwitch?.let {
            autoId=it.autoid.toString()
            tv_time.text=it.time
            // Matches the stored status against the option labels, so "关" gives opPos 1; an
            // unmatched status leaves -1.
            opSelectList.forEachIndexed { index, s ->
                if (s==it.status){
                    opPos=index
                }
            }
            tv_option.text=it.status
            // an empty weekday means a one-off timer
            if (StringUtils.isEmpty(it.weekday)){
                typePos=0
                ll_week.visibility=View.GONE
                view_cut_week.visibility=View.GONE

            }else{
                typePos=1
                ll_week.visibility=View.VISIBLE
                view_cut_week.visibility=View.VISIBLE
                weekDay=it.weekday
                weekDay.forEach {
                   // Each character of the stored weekday string becomes one label. For example,
                   // "一三五" gives "周一", "周三" and "周五", the labels of SelectWeekDialog.
                   selectWeekList.add("周$it")
                }
                // Seven labels, one per stored character, show as the single every-day label
                // instead of a list.
                if (selectWeekList.size==7){
                    tv_week.text="每天"
                }else{
                    var weekStr=""
                    selectWeekList.forEach{
                        weekStr +="$it "
                    }
                    // Removes the trailing space left by the join. For example, "周一 周三 " becomes
                    // "周一 周三".
                    if (weekStr.length>1){
                        weekStr=weekStr.substring(0,weekStr.length-1)
                    }
                    tv_week.text=weekStr
                }
            }

            // typePos is 0 or 1 at this point, so the index is in range.
            tv_type.text=typeSelectList[typePos]

        }
        adapter = TerminalAdapter(this)
        rv.layoutManager = GridLayoutManager(context, 2)
        rv.adapter = adapter
        adapter.mulitiSelect(true)
        adapter.setOnItemClickListener(NoOpItemClickListener)

        // Each listener gets the activity, which holds the selection fields above.
        ll_type.setOnClickListener(TypeSelectClickListener(this))
        ll_time.setOnClickListener(TimePickClickListener(this))
        ll_week.setOnClickListener(WeekDialogClickListener(this))
        ll_option.setOnClickListener(OptionClickListener(this))
        btn_save_edit.setOnClickListener(AddTimeSwitchSubmitListener(this))
        btn_cancel_edit.setOnClickListener(AddTimeSwitchCancelListener(this))
    }

    override fun initData() {
        showDefaultLoading()
        DeviceApi.loadTerminals(switchId, ChannelSubscriber(this))
    }
}
