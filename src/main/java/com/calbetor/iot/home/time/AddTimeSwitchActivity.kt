package com.calbetor.iot.home.time

import android.app.TimePickerDialog
import android.view.View
import app.util.StringUtils
import com.selmedor.framework.base.BaseActivity
import com.selmedor.framework.base.BaseBottomListFragment
import com.selmedor.framework.rx.ControllerSubscriber
import com.calbetor.iot.R
import com.calbetor.iot.api2.DeviceApi
import com.calbetor.iot.home.adapter.TerminalAdapter
import com.calbetor.iot.model.TimeSwithc
import kotlinx.android.synthetic.main.activity_add_timeswitch.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class AddTimeSwitchActivity : BaseActivity(){
    private var switchId: Long = 0
    private var timeSwitch: TimeSwithc?=null
    lateinit var adapter: TerminalAdapter
    private var typeSelectDialog: BaseBottomListFragment?=null
    private var optionSelectDialog: BaseBottomListFragment?=null
    private var selectWeekDialog:SelectWeekDialog?=null

    private var autoId = "0"
    private var weekDay = ""
    private var typeSelectList = arrayListOf("单次定时", "循环定时")
    private var typePos = -1
    private var opSelectList = arrayListOf("开", "关")
    private var opPos = -1

    private var selectWeekList = ArrayList<String>()

    private val dateTimeFormat =
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    private val timeFormat =
        SimpleDateFormat("HH:mm", Locale.getDefault())


    override fun getContentView(): Int {
        return R.layout.activity_add_timeswitch
    }

    override fun initView() {
        switchId=intent.getLongExtra("id",0)
        if (intent.hasExtra("object")){
            timeSwitch=intent.getSerializableExtra("object") as TimeSwithc?
        }
        timeSwitch?.let {
            autoId=it.autoid.toString()
            tv_time.text=it.time
            // The stored status is matched against the option labels to restore opPos. If nothing
            // matches, it stays -1 and the save is refused until an action is chosen.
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
                   // "135" gives "周1", "周3" and "周5".
                   selectWeekList.add("周$it")
                }
                if (selectWeekList.size==7){
                    tv_week.text="每天"
                }else{
                    var weekStr=""
                    selectWeekList.forEach{
                        weekStr +="$it "
                    }
                    // Removes the trailing space left by the join. For example, "周1 周3 " becomes
                    // "周1 周3".
                    if (weekStr.length>1){
                        weekStr=weekStr.substring(0,weekStr.length-1)
                    }
                    tv_week.text=weekStr
                }
            }

            // typePos is always 0 or 1 here, because both branches above set it.
            tv_type.text=typeSelectList[typePos]

        }
        adapter = TerminalAdapter(this)
        rv.layoutManager = GridLayoutManager(context, 2)
        rv.adapter = adapter
        adapter.setEditMode(true)
        adapter.setOnItemClickListener(NoOpItemClickListener)

        ll_type.setOnClickListener {
            if (typeSelectDialog==null){
                // The dialog is built only once, so its initial selection is whatever typePos was
                // on the first click.
                typeSelectDialog=BaseBottomListFragment.newInstance(ArrayList(typeSelectList),typePos)
            }
            // An already added fragment is dismissed first, because showing it again while added
            // throws.
            if (typeSelectDialog!!.isAdded){
                typeSelectDialog!!.dismiss()
            }
            typeSelectDialog!!.show(supportFragmentManager,"type")
            // The listener is set again on every click, so the latest closure handles the result.
            typeSelectDialog!!.setOnSelectListener(object:BaseBottomListFragment.OnSelectListener{
                override fun onItemSelected(pos: Int) {
                    // Picking the current type again leaves the week fields as they are.
                    if (pos!=typePos){
                        typePos=pos
                        tv_type.text=typeSelectList[pos]
                        if (pos==1){
                            ll_week.visibility=View.VISIBLE
                            view_cut_week.visibility=View.VISIBLE
                        }else{
                            // Going back to a one-off timer clears weekDay, so the save sends an
                            // empty weekday.
                            weekDay=""
                            tv_week.text=""
                            ll_week.visibility=View.GONE
                            view_cut_week.visibility=View.GONE
                        }
                    }
                }
            })
        }
        ll_time.setOnClickListener {
            val mSelectTime = if (StringUtils.isEmpty(tv_time.text.toString())){
                Date()
            }else{

                // The fixed date prefix lets the full date-time pattern parse the "HH:mm" text.
                // Only hour and minute are read back, so the date itself is arbitrary.
                dateTimeFormat.parse("2000-01-01 "+tv_time.text)
            }
            val calendar = Calendar.getInstance()
            calendar.time = mSelectTime

            TimePickerDialog(
                this,
                TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                    calendar.set(Calendar.MINUTE, minute)
                    tv_time.text=timeFormat.format(calendar.time)
                },
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                true
            ).show()
        }
        ll_week.setOnClickListener{
            if (selectWeekDialog==null){
                selectWeekDialog=SelectWeekDialog()
            }
            if (selectWeekDialog!!.isAdded){
                selectWeekDialog!!.dismissAllowingStateLoss()
            }
            selectWeekDialog!!.show(supportFragmentManager,"selectWeek")
            selectWeekDialog!!.setOnConfirmListener(object:SelectWeekDialog.OnConfirmListener{
                override fun onConfirm(selected: List<String>) {
                    selectWeekList.clear()
                    selectWeekList.addAll(selected)
                    var weekStr = ""
                    if (selected.size==7){
                        weekStr="每天"
                        // When all seven days are picked, the full digit string is stored
                        // regardless of the order they arrived in.
                        weekDay="1234567"
                    }else{
                        val builder=StringBuilder()
                        selected.forEach {
                            weekStr += "$it "
                            // Drops the leading "周" so only the day digit is kept, the reverse of
                            // the prefixing done when loading. For example, ["周1", "周3"] gives
                            // weekDay "13".
                            builder.append(it.substring(1))
                        }
                        if (weekStr.length > 1)
                            weekStr = weekStr.substring(0, weekStr.length - 1)
                        weekDay=builder.toString()
                    }
                    tv_week.text=weekStr
                }
            })

        }
        ll_option.setOnClickListener {
            if (optionSelectDialog==null){
                optionSelectDialog=BaseBottomListFragment.newInstance(ArrayList(opSelectList),opPos)
            }
            if (optionSelectDialog!!.isAdded){
                optionSelectDialog!!.dismiss()
            }
            optionSelectDialog!!.show(supportFragmentManager,"type")
            optionSelectDialog!!.setOnSelectListener(object:BaseBottomListFragment.OnSelectListener{
                override fun onItemSelected(pos: Int) {
                    opPos=pos
                    tv_option.text=opSelectList[pos]
                }
            })
        }
        btn_save_edit.setOnClickListener {
            val time = tv_time.text
            if (StringUtils.isEmpty(time.toString())) {
                showShortToast("请选择时间")
                return@setOnClickListener
            }
            if (opPos<0) {
                showShortToast("请选择动作")
                return@setOnClickListener
            }

            val list = adapter.checkedList
            if (list.size <= 0) {
                showShortToast("至少选择一个终端执行动作")
                return@setOnClickListener
            }

            val nos = ArrayList<Long>()
            list.forEach {
                nos.add(it.id)
            }
            if (nos.size <= 0) {
                showShortToast("请选择要操作的设备")
                return@setOnClickListener
            }

            val timeSw = TimeSwithc()
            // autoId stays "0" when no existing timer was passed in.
            timeSw.autoid=autoId.toLong()
            timeSw.controlers = list
            timeSw.time = tv_time.text.toString()
            timeSw.weekday=weekDay
            // The action is saved as its label text, the same form that is matched when loading.
            timeSw.status = tv_option.text.toString()
            showDefaultLoading()
            DeviceApi.addTimeSwitch(
                switchId,
                arrayListOf(timeSw),
                object : ControllerSubscriber<List<TimeSwithc>>() {
                    override fun onCompleted() {
                        closeCurrentDialog()
                    }

                    // The loading dialog is closed on error as well as on completion, so it never
                    // stays up after a failure.
                    override fun onError(throwable: Throwable) {
                        closeCurrentDialog()
                        showLongToast(throwable.message)
                    }

                    // The screen closes on the first result the request emits.
                    override fun onNext(value: List<TimeSwithc>) {
                        showLongToast("保存成功")
                        finish()
                    }
                })
        }
        btn_cancel_edit.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        showDefaultLoading()
        DeviceApi.loadTerminals(switchId, ChannelSubscriber(this))
    }
}
