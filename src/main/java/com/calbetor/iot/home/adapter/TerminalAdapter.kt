/*
 * Binds Terminal items to item_road rows in one of two modes: single-highlight, or multi-select
 * with check boxes. The isMuliti flag, set through mulitiSelect, decides how each row binds. In
 * single mode, binding clears each bound terminal's isSelect and highlights only singlePosition.
 * getSelectList reads the isSelect flags back as data indices.
 */
package com.calbetor.iot.home.adapter

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import app.util.Logger
import app.util.NumberFormatter
import app.util.ToastUtil
import com.selmedor.framework.view.ListBaseAdapter
import com.selmedor.framework.view.SuperViewHolder
import com.calbetor.iot.R
import com.calbetor.iot.model.Terminal

class TerminalAdapter(context: Context) : ListBaseAdapter<Terminal>(context) {
    /**
     * Row highlighted in single mode; setting it through setNowPosition does not redraw, so
     * callers must refresh the list.
     */
    var singlePosition = 0

    private var isMuliti = false

    fun mulitiSelect(status: Boolean) {
        this.isMuliti = status
        // Rebinds every row so check boxes show or hide, and in single mode their isSelect flags
        // get cleared.
        notifyDataSetChanged()
    }

    fun isMulitiSelect(): Boolean {
        return isMuliti
    }

    /**
     * Returns the data indices of selected terminals in list order; for example, flags false,
     * true, true give [1, 2].
     */
    fun getSelectList(): List<Int> {
        val list = ArrayList<Int>()
        var cont = 0
        for (terminal in mDataList) {
            if (terminal.isSelect) {
                list.add(cont)
            }
            cont++
        }
        return list
    }

    override fun getLayoutId(): Int {
        return R.layout.item_road
    }

    override fun onBindItemHolder(holder: SuperViewHolder, position: Int) {
        val terminal = mDataList[position]
        Logger.log("ysl", "onBindItemHolder==" + terminal.isSelect)

        val llRoot = holder.getView(R.id.ll_root) as LinearLayout
        val txtRunningStatus = holder.getTextView(R.id.tv_status)
        val checkBox = holder.getView(R.id.cb_select) as CheckBox
        checkBox.isChecked = terminal.isSelect
        checkBox.setOnClickListener {
            // A road that cannot be controlled is never selectable
            if (!terminal.control) {
                checkBox.isChecked = false
                ToastUtil.showToast(String.format(context.resources.getString(R.string.swithc_road_hint), terminal.title))
                return@setOnClickListener
            }
            // Toggles from the model rather than the box, keeping the box and terminal.isSelect in
            // step.
            val select = !terminal.isSelect
            checkBox.isChecked = select
            terminal.isSelect = select
        }
        // Multi-select mode shows the check boxes; otherwise only the single position is highlighted
        if (isMuliti) {
            checkBox.visibility = View.VISIBLE
            llRoot.isSelected = false
        } else {
            checkBox.isChecked = false
            checkBox.visibility = View.GONE
            // Leaving multi mode therefore drops each row's selection as that row is rebound.
            terminal.isSelect = false
            llRoot.isSelected = singlePosition == position
        }

        txtRunningStatus.isSelected = terminal.openStatus
        txtRunningStatus.text = (if (terminal.openStatus) "已开" else "已关")

        val txtRoadName = holder.getTextView(R.id.tv_name)
        txtRoadName.text = terminal.title

        val txtWattage = holder.getTextView(R.id.tv_power)
        txtWattage.text = NumberFormatter.trimZeros(terminal.aW) + "瓦"
    }

    fun setNowPosition(pos: Int) {
        this.singlePosition = pos
    }
}
