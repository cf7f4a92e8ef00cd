/*
 * Loads the lines of the device whose id came in the intent and shows each with two checkboxes. A
 * change to a checkbox goes through VisibleCheckListener or ControlCheckListener to setVisible or
 * setControl, and RoadVisibleObserver or RoadControlObserver takes the device's answer. The list
 * is loaded once, in initData, and is not reloaded after a change.
 */
package com.calbetor.iot.home.road

import android.support.v7.widget.LinearLayoutManager
import android.widget.CheckBox
import com.selmedor.framework.base.BaseActivity
import com.selmedor.framework.rx.ResultObserver
import com.selmedor.framework.view.ListBaseAdapter
import com.selmedor.framework.view.SuperViewHolder
import com.calbetor.iot.R
import com.calbetor.iot.api2.DeviceApi
import com.calbetor.iot.model.Terminal
import kotlinx.android.synthetic.main.activity_road_seting.*

/**
 * 线路设置: every line of the device, hidden ones too, with its show and remote-control switches;
 * the button below opens the automatic addressing.
 */
class RoadSetingActivity : BaseActivity() {

    // The device id, read from the "id" extra in initView and 0 when that extra is missing;
    // initData and both setters send it, so initView must have set it before the first request.
    private var id: Long = 0
    lateinit var adapter: ListBaseAdapter<Terminal>

    override fun getContentView(): Int {
        return R.layout.activity_road_seting
    }

    fun getTag(): String = TAG

    override fun initView() {
        id = intent.getLongExtra("id", 0)
        rv.layoutManager = LinearLayoutManager(this)
        adapter = object : ListBaseAdapter<Terminal>(this) {
            override fun getLayoutId(): Int {
                return R.layout.item_road_seting
            }

            override fun bindItem(holder: SuperViewHolder, position: Int) {
                val terminal = items[position]
                holder.getTextView(R.id.tv_name).text = terminal.title
                // The listeners are set after the states, so binding sends no request.
                val cbVisable = holder.getView<CheckBox>(R.id.cb_visable)
                // The listener is cleared before isChecked is set because a recycled row still
                // holds the listener of the terminal it showed before, and that listener would
                // fire for the wrong line.
                cbVisable.setOnCheckedChangeListener(null)
                cbVisable.isChecked = terminal.visibility
                // Each bind makes a new listener holding this row's terminal, so a change always
                // refers to the line now on screen.
                cbVisable.setOnCheckedChangeListener(VisibleCheckListener(this@RoadSetingActivity, terminal))
                val cbControl = holder.getView<CheckBox>(R.id.cb_control)
                cbControl.setOnCheckedChangeListener(null)
                cbControl.isChecked = terminal.control
                cbControl.setOnCheckedChangeListener(ControlCheckListener(this@RoadSetingActivity, terminal))
            }
        }
        rv.adapter = adapter
        adapter.setOnItemClickListener(NoOpItemClickListener)
        btn_addr.setOnClickListener(AddrSetingClickListener(this))
    }

    override fun initData() {
        showDefaultLoading()
        DeviceApi.loadTerminals(id, object : ResultObserver<List<Terminal>>() {
            override fun onSuccess(list: List<Terminal>?) {
                dismissLoading()
                // A null list is shown as an empty list, and the previous rows are replaced rather
                // than added to.
                adapter.replaceItems(list ?: emptyList())
            }

            override fun onFailure(code: Int, msg: String?) {
                // The loading is hidden on both paths before the result is used.
                dismissLoading()
                showToast(msg)
            }
        })
    }

    /** 显示或隐藏线路: enable 1 shows it, 0 hides it. */
    fun setVisible(addr: Long, enable: Long) {
        // enable and the activity go to the observer, which handles the answer; the checkbox is
        // not set back here when the request fails.
        DeviceApi.setVisibility(id, addr, enable, RoadVisibleObserver(this, enable, this))
    }

    /** 遥控开关: enable 1 allows remote control of the line, 0 forbids it. */
    fun setControl(addr: Long, enable: Long) {
        DeviceApi.setControl(id, addr, enable, RoadControlObserver(this, enable, this))
    }
}
