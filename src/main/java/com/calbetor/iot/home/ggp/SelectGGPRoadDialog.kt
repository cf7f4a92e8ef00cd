/*
 * Bottom dialog that lists WgLineSetting lines and lets the user pick one by addr. newInstance
 * puts the current addr and the list into the arguments, and initData loads them into the adapter.
 * Taps move selectAddr and redraw the list. The OK button reports the matching line to
 * selectListener and dismisses the dialog. The adapter is created in initView, so initData depends
 * on initView having run first.
 */
package com.calbetor.iot.home.ggp

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import com.github.jdsjlzx.interfaces.OnItemClickListener
import com.selmedor.framework.base.BaseBottomFragment
import com.selmedor.framework.view.ListBaseAdapter
import com.selmedor.framework.view.SuperViewHolder
import com.calbetor.iot.R
import com.calbetor.iot.model.WgLineSetting
import java.util.ArrayList

class SelectGGPRoadDialog : BaseBottomFragment() {

    companion object {
        fun newInstance(selectAddr: String, listData: ArrayList<WgLineSetting>): SelectGGPRoadDialog {
            val dialogFragment = SelectGGPRoadDialog()
            val bundle = Bundle()
            bundle.putString("selectAddr", selectAddr)
            bundle.putSerializable("list", listData)
            dialogFragment.arguments = bundle
            return dialogFragment
        }
    }

    private var listData: ArrayList<WgLineSetting> = arrayListOf()
    /**
     * Stays "MAIN" unless the arguments hold a list, because selectAddr is only read together with
     * the list.
     */
    internal var selectAddr: String = "MAIN"
    internal lateinit var selectListener: SelectListener

    override fun getContentView(): Int {
        return R.layout.dialog_select_road
    }

    override fun showMask(): Boolean {
        return true
    }

    override fun initData() {
        if (arguments != null) {
            if (arguments!!.containsKey("list")) {
                selectAddr = arguments!!.getString("selectAddr")
                listData = arguments!!.getSerializable("list") as ArrayList<WgLineSetting>
            }
        }
        adapter.replaceItems(listData)
        // notifyDataSetChanged rebinds every row, so the old highlight clears and bindItem marks
        // the newly tapped row.
        adapter.setOnItemClickListener(OnItemClickListener { _, position ->
            val bean = adapter.items[position]
            selectAddr = bean.getAddr()
            adapter.notifyDataSetChanged()
        })

    }

    /**
     * Returns the first line whose addr equals selectAddr, or null if none does; for example, the
     * default "MAIN" with no such line gives null.
     */
    fun getSelect(): WgLineSetting? {
        listData.forEach {
            if (it.getAddr() == selectAddr) {
                return it
            }
        }
        return null
    }

    internal lateinit var adapter: ListBaseAdapter<WgLineSetting>

    override fun initView(view: View?) {
        val rvRoads = this.view.findViewById<RecyclerView>(R.id.rv)!!
        rvRoads.layoutManager = LinearLayoutManager(activity)
        adapter = object : ListBaseAdapter<WgLineSetting>(activity) {

            override fun getLayoutId(): Int {
                return R.layout.item_select_week
            }

            override fun bindItem(holder: SuperViewHolder, position: Int) {
                val bean = items[position]
                val label = holder.getTextView(R.id.tv_name)
                label.text = bean.getAddrName()
                // Every row whose addr matches selectAddr is drawn as selected.
                label.isSelected = (selectAddr == bean.getAddr())
            }

        }
        val rv = this.view.findViewById<RecyclerView>(R.id.rv)!!
        rv.adapter = adapter

        val btnOk = this.view.findViewById<Button>(R.id.btn_ok)!!
        // selectListener is lateinit, so setSelectListener must be called before OK is pressed, or
        // this access throws.
        btnOk.setOnClickListener {
            selectListener.onSelect(getSelect())
            dismiss()
        }
    }

    fun setSelectListener(listener: SelectListener) {
        this.selectListener = listener
    }

    /**
     * bean is null when no listed line matches the selected addr.
     */
    interface SelectListener {
        fun onSelect(bean: WgLineSetting?)
    }

}
