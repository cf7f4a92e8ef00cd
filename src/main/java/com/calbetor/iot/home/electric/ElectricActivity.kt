/*
 * Shows electricity usage figures in a RecyclerView, with a header above the rows for total, this
 * month, last month and this year, and one row per road whose child entries are inflated inline
 * beneath it. initView builds the row adapter, wraps it in LuRecyclerViewAdapter and attaches the
 * header. initData then requests the data through DeviceApi. ElectricInfoCallback writes the
 * response into the lateinit header views and the adapter, so those have to be assigned before the
 * response arrives.
 */
package com.calbetor.iot.home.electric

import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.util.NumberFormatter
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter
import com.selmedor.framework.base.BaseActivity
import com.selmedor.framework.view.ListBaseAdapter
import com.selmedor.framework.view.SuperViewHolder
import com.calbetor.iot.R
import com.calbetor.iot.api2.DeviceApi
import com.calbetor.iot.model.Electric
import kotlinx.android.synthetic.main.activity_electric.*

/**
 * 用电量
 */
class ElectricActivity : BaseActivity() {
    override fun getContentView(): Int = R.layout.activity_electric
    // Read from the "id" intent extra in initView, falling back to 0 when the extra is absent, and
    // passed to DeviceApi.loadElectric.
    private var electricId = 0L
    // These header TextViews are assigned only in initHead and filled by
    // ElectricInfoCallback.onSuccess; reading any of them before initHead runs throws
    // UninitializedPropertyAccessException.
    lateinit var totalView: TextView
    lateinit var currentMonthView: TextView
    lateinit var upMonthView: TextView
    lateinit var currentYearView: TextView
    // Holds the response entries from index 2 onward, which the callback passes in through
    // replaceItems.
    lateinit var adapter: ListBaseAdapter<Electric>
    // Wraps adapter so the header from initHead can sit above the rows.
    lateinit var luAdapter: LuRecyclerViewAdapter
    override fun initView() {
        electricId = intent.getLongExtra("id", 0L)
        rv.layoutManager = LinearLayoutManager(this)
        adapter = object : ListBaseAdapter<Electric>(this) {
            override fun getLayoutId(): Int {
                return R.layout.item_electric
            }

            override fun bindItem(holder: SuperViewHolder, position: Int) {
                // Each row shows its own figures, and NumberFormatter.trimZeros formats every
                // number.
                val item = items[position]
                holder.getTextView(R.id.tv_road_name).text = item.addrName
                holder.getTextView(R.id.tv_current_month).text = NumberFormatter.trimZeros(item.this_month)
                holder.getTextView(R.id.tv_up_month).text = NumberFormatter.trimZeros(item.last_month)
                holder.getTextView(R.id.tv_current_year).text = NumberFormatter.trimZeros(item.year)
                val viewLine = holder.getView<View>(R.id.view_line)
                val llLine = holder.getView(R.id.ll_child) as LinearLayout
                // Recycled holders still contain the child views from their previous binding, so
                // clearing first keeps children from piling up or repeating.
                llLine.removeAllViews()
                val childs = item.childs
                // A null or empty child list hides the child container and shows the row's own
                // divider; otherwise the children replace that divider.
                if (childs == null || childs.isEmpty()) {
                    llLine.visibility = View.GONE
                    viewLine.visibility = View.VISIBLE
                } else {
                    llLine.visibility = View.VISIBLE
                    viewLine.visibility = View.GONE

                    for (i in childs.indices) {
                        val child = childs[i]
                        val childView =
                            LayoutInflater.from(context).inflate(R.layout.item_electric_child, null)
                        childView.findViewById<TextView>(R.id.tv_road_name).text = child.addrName
                        childView.findViewById<TextView>(R.id.tv_current_month).text =
                            NumberFormatter.trimZeros(child.this_month)
                        childView.findViewById<TextView>(R.id.tv_up_month).text =
                            NumberFormatter.trimZeros(child.last_month)
                        childView.findViewById<TextView>(R.id.tv_current_year).text =
                            NumberFormatter.trimZeros(child.year)
                        val viewChildLine = childView.findViewById<View>(R.id.view_child_line)
                        // The last child hides its divider; with 3 children, lines show for i = 0
                        // and 1 and are hidden for i = 2.
                        viewChildLine.visibility =
                            if (i == childs.size - 1) View.GONE else View.VISIBLE
                        llLine.addView(childView)
                    }

                }
            }
        }
        luAdapter = LuRecyclerViewAdapter(adapter)
        rv.adapter = luAdapter
        // Has to run after luAdapter is created, because initHead adds the header to it.
        initHead()
    }

    override fun initData() {
        // The callback dismisses this indicator on both success and failure.
        showDefaultLoading()
        getElectricInfo()
    }

    fun getElectricInfo() {
        DeviceApi.loadElectric(electricId, ElectricInfoCallback(this, this))
    }

    fun initHead() {
        val header = LayoutInflater.from(this).inflate(R.layout.header_electric, null)
        totalView = header.findViewById(R.id.tv_total)
        currentMonthView = header.findViewById(R.id.tv_current_month)
        upMonthView = header.findViewById(R.id.tv_up_month)
        currentYearView = header.findViewById(R.id.tv_current_year)
        luAdapter.addHeaderView(header)
    }
}
