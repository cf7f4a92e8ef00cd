/*
 * Bottom dialog listing terminals to pick from, and it marks the one whose addr equals selectAddr.
 * newInstance puts the start address and list into the arguments. initView builds the recycler and
 * adapter, and initData then reads the arguments and fills the adapter, so initView must run
 * first. Row taps go to RoadItemClickListener and the OK button goes to ConfirmClickListener.
 */
package com.calbetor.iot.home.terminal

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import com.selmedor.framework.base.BaseBottomFragment
import com.selmedor.framework.view.ListBaseAdapter
import com.selmedor.framework.view.SuperViewHolder
import com.calbetor.iot.R
import com.calbetor.iot.model.Terminal

class SelectRoadDialog : BaseBottomFragment() {

    companion object {

        fun newInstance(selectAddr: Long, listData: java.util.ArrayList<Terminal>): SelectRoadDialog {
            val bundle = Bundle()
            bundle.putLong("selectAddr", selectAddr)
            bundle.putSerializable("list", listData)
            val fragment = SelectRoadDialog()
            fragment.arguments = bundle
            return fragment
        }
    }

    interface SelectListener {
        fun onTerminalSelected(terminal: Terminal?)
    }

    /**
     * -1 is the default when no address is passed, so no row is marked unless some terminal has
     * addr -1.
     */
    internal var selectAddr = -1L

    private var listData = arrayListOf<Terminal>()

    internal lateinit var adapter: ListBaseAdapter<Terminal>

    internal lateinit var selectListener: SelectListener

    /**
     * Linear search for the first terminal whose addr equals selectAddr. It returns null when none
     * matches, including for an empty list.
     */
    val select: Terminal?
        get() {
            for (t in listData) {
                if (t.addr == selectAddr) {
                    return t
                }
            }
            return null
        }

    fun setSelectListener(listener: SelectListener) {
        selectListener = listener
    }

    override fun initData() {
        if (arguments != null) {
            // Arguments are read only when a list was passed. Otherwise selectAddr stays -1 and
            // listData stays empty, so the adapter shows no rows.
            if (arguments!!.containsKey("list")) {
                selectAddr = arguments!!.getLong("selectAddr", -1)
                listData = arguments!!.getSerializable("list") as ArrayList<Terminal>
            }
        }

        adapter.replaceItems(listData)
        adapter.setOnItemClickListener(RoadItemClickListener(this))
    }

    override fun getContentView(): Int {
        return R.layout.dialog_select_road
    }

    override fun showMask(): Boolean {
        return true
    }

    override fun initView(view: View?) {
        val rv = view!!.findViewById<RecyclerView>(R.id.rv)!!
        rv.layoutManager = LinearLayoutManager(activity)
        adapter = object : ListBaseAdapter<Terminal>(activity) {
            override fun getLayoutId(): Int {
                return R.layout.item_select_week
            }

            override fun bindItem(holder: SuperViewHolder, position: Int) {
                val t = items[position]
                val tv_name = holder.getTextView(R.id.tv_name)
                tv_name.text = t.title
                // The mark is worked out from selectAddr at each bind, so a changed selectAddr
                // shows only after the rows are bound again.
                tv_name.isSelected = selectAddr == t.addr
            }
        }
        rv.adapter = adapter
        view.findViewById<Button>(R.id.btn_ok)!!.setOnClickListener(ConfirmClickListener(this))
    }
}
