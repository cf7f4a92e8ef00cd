/*
 * Lists one device's electricity figures per circuit. Each row shows this month, last month and
 * this year, and may nest its child circuits inside it. initView reads the "id" extra, builds the
 * row adapter and wraps it in a LuRecyclerViewAdapter so a header can be added, and initHead
 * inflates that header for the totals. initData shows a loading indicator and asks GgpApi for the
 * list, handing ElectricSubscriber this activity, whose adapter and header fields are internal.
 */
package com.calbetor.iot.home.ggp

import android.annotation.SuppressLint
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
import com.calbetor.iot.api2.GgpApi
import com.calbetor.iot.model.GGPElectric
import kotlinx.android.synthetic.main.activity_electric_ggp.*

class GGPElectricActivity : BaseActivity() {


    private lateinit var luAdapter: LuRecyclerViewAdapter
    private var id:Long = 0

    override fun getContentView(): Int {
        return R.layout.activity_electric_ggp
    }

    @SuppressLint("WrongConstant")
    override fun initData() {
        showDefaultLoading()
        getElectricInfo()
    }

    override fun initView() {
        // id is set only here and is 0 before this runs; getElectricInfo sends whatever id holds
        // at the time.
        id = intent.getLongExtra("id",0)

        rv.layoutManager = LinearLayoutManager(this)
        adapter = object : ListBaseAdapter<GGPElectric>(this) {
            override fun getLayoutId(): Int {
                return R.layout.item_electric_ggp
            }

            override fun bindItem(holder: SuperViewHolder, position: Int) {
                val item = items[position]
                holder.getTextView(R.id.tv_road_name).text = item.addrName

                holder.getTextView(R.id.tv_current_month).text = NumberFormatter.trimZeros(item.this_month)
                holder.getTextView(R.id.tv_up_month).text = NumberFormatter.trimZeros(item.last_month)
                holder.getTextView(R.id.tv_current_year).text = NumberFormatter.trimZeros(item.year)

                val viewLine = holder.getView<View>(R.id.view_line)
                val llChild = holder.getView(R.id.ll_child) as LinearLayout
                // Holders are recycled, so child views added for a previous item must be removed
                // first or they would pile up.
                llChild.removeAllViews()
                // With children, the row's own divider is hidden and the nested entries draw their
                // own lines. Without children, the container is hidden and the row divider is
                // shown.
                if(item.childs!=null&&item.childs!!.isNotEmpty()){
                    llChild.visibility = View.VISIBLE
                    viewLine.visibility = View.GONE
                    item.childs!!.forEachIndexed { index, child ->
                        val view = LayoutInflater.from(context).inflate(R.layout.item_electric_child,null)
                        view.findViewById<TextView>(R.id.tv_road_name).text = child.addrName

                        view.findViewById<TextView>(R.id.tv_current_month).text = NumberFormatter.trimZeros(child.this_month)
                        view.findViewById<TextView>(R.id.tv_up_month).text = NumberFormatter.trimZeros(child.last_month)
                        view.findViewById<TextView>(R.id.tv_current_year).text = NumberFormatter.trimZeros(child.year)

                        val viewChildLine = view.findViewById<View>(R.id.view_child_line)

                        // Hides the divider under the last child only: with three children the
                        // lines under index 0 and 1 show and the one under index 2 is gone.
                        viewChildLine.visibility = if(index == item.childs!!.size-1) View.GONE else View.VISIBLE
                        llChild.addView(view)
                    }

                }else{

                    llChild.visibility = View.GONE
                    viewLine.visibility = View.VISIBLE
                }

            }

        }.also {
            // The RecyclerView gets the wrapper, not the inner adapter, so the wrapper places the
            // header ahead of the rows.
            luAdapter = LuRecyclerViewAdapter(it)
        }
        rv.adapter = luAdapter
        // Must run after luAdapter is assigned, since initHead adds the header to it; calling it
        // earlier throws for the uninitialized lateinit.
        initHead()
    }

    fun getElectricInfo() {
        // Uses the id read in initView; the list reaches the screen through ElectricSubscriber.
        GgpApi.loadElectricList(id,ElectricSubscriber(this,this))
    }

    // Inner list adapter, assigned in initView and wrapped by luAdapter; reading it before then
    // throws.
    internal lateinit var adapter :ListBaseAdapter<GGPElectric>




    // Header text views bound by initHead. They belong to the header layout, not to the row
    // layouts that reuse the same ids.
    internal lateinit var tv_total: TextView
    internal lateinit var tv_current_month: TextView
    internal lateinit var tv_up_month: TextView
    internal lateinit var tv_current_year: TextView

    // Header view holding the total, monthly and yearly figures
    fun initHead() {
        val findViewById = LayoutInflater.from(this).inflate(R.layout.header_electric,null)
        tv_total = findViewById.findViewById(R.id.tv_total)
        tv_current_month = findViewById.findViewById(R.id.tv_current_month)
        tv_up_month = findViewById.findViewById(R.id.tv_up_month)
        tv_current_year = findViewById.findViewById(R.id.tv_current_year)

        // Added as a header of the wrapper, so it scrolls with the list above the first row.
        luAdapter.addHeaderView(findViewById)
    }
}
