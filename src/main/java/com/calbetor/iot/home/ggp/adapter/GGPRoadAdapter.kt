/*
 * Binds GGPSwitchStatus rows with a name, an on/off label and a selection control, in one of two
 * modes. In single mode the row at singlePosition is highlighted through the root layout's
 * selected state. In multi mode each row's checkbox toggles the item's own isSelect flag, which
 * getSelectList later collects as indices. A tap on a row's "look" view is forwarded to the
 * listener from setLookClickListener.
 */
package com.calbetor.iot.home.ggp.adapter

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout

import app.util.Logger
import app.util.ToastUtil

import com.github.jdsjlzx.interfaces.OnItemClickListener
import com.selmedor.framework.view.ListBaseAdapter
import com.selmedor.framework.view.SuperViewHolder
import com.calbetor.iot.R
import com.calbetor.iot.model.GGPSwitchStatus

class GGPRoadAdapter(context: Context) : ListBaseAdapter<GGPSwitchStatus>(context) {

    private var lookClickListener: OnItemClickListener? = null
    private var isMuliti: Boolean = false
    /**
     * Written by both setSinglePosition and setNowPosition; neither rebinds, so the caller must
     * refresh the list to move the highlight.
     */
    private var singlePosition: Int = 0

    fun setSinglePosition(value: Int) {
        singlePosition = value
    }

    /**
     * Collects indices of flagged items in list order, e.g. flags [true, false, true] give [0, 2].
     */
    fun getSelectList(): List<Int> {
        val select = mutableListOf<Int>()
        mDataList.forEachIndexed { i, v ->
            if (v.isSelect) select.add(i)
        }
        return select
    }

    fun getSinglePosition(): Int = singlePosition
    fun isMultiSelect(): Boolean = isMuliti
    fun setMultiSelect(status: Boolean) {
        isMuliti = status
        notifyDataSetChanged()
    }

    override fun onBindItemHolder(holder: SuperViewHolder, position: Int) {
        val item = mDataList[position]
        Logger.d("ysl", "onBindItemHolder==" + item.isSelect)

        //根布局
        val lay = holder.getView(R.id.ll_root) as LinearLayout

        val tvState = holder.getTextView(R.id.tv_state)
        val checkBox = holder.getView(R.id.cb_select) as CheckBox
        checkBox.isChecked = item.isSelect
        checkBox.setOnClickListener {
            // Rows whose control is false can't be selected: the box is forced back off and a hint
            // naming the switch is shown.
            if (item.control) {
                //可以操作
                item.isSelect = !item.isSelect
                checkBox.isChecked = item.isSelect
            } else {
                checkBox.isChecked = false
                ToastUtil.showToast(String.format(context.resources.getString(R.string.swithc_road_hint), item.switch))
            }
        }

        if (isMuliti) {
            checkBox.visibility = View.VISIBLE
            lay.isSelected = false
        } else {
            checkBox.isChecked = false
            checkBox.visibility = View.GONE
            // Binding in single mode clears this row's earlier selection, so getSelectList no
            // longer reports it.
            item.isSelect = false
            lay.isSelected = singlePosition == position
        }

        // Only the exact string "ON" counts as open; any other value, including null, shows as
        // closed.
        val isOpen = ("ON" == item.state)
        tvState.isSelected = isOpen
        tvState.text = if (isOpen) "已开" else "已关"

        val tvName = holder.getTextView(R.id.tv_name)
        tvName.text = item.switch

        holder.getTextView(R.id.tv_look).setOnClickListener {
            // The position is captured at bind time.
            lookClickListener?.onItemClick(it, position)
        }
    }

    fun setNowPosition(pos: Int) {
        singlePosition = pos
    }

    override fun getLayoutId(): Int {
        return R.layout.item_road_ggp
    }

    fun setLookClickListener(lookClickListener: OnItemClickListener) {
        this.lookClickListener = lookClickListener
    }
}
