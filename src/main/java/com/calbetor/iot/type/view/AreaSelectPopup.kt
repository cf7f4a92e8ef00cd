/*
 * Shows a paged, selectable list of areas in a popup and sizes the list to its rows. Construction
 * measures one row, wires the adapters and listeners, and then requests page 1. AreaPageCallback
 * passes each result through ensureSelection, the adapter and refreshHeight. AreaLoadMoreListener
 * and the callback change page directly before each reloadPage.
 */
package com.calbetor.iot.type.view

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import app.util.Logger
import com.github.jdsjlzx.interfaces.OnItemClickListener
import com.github.jdsjlzx.recyclerview.LuRecyclerView
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter
import com.selmedor.framework.view.BasePopup
import com.selmedor.framework.view.ListBaseAdapter
import com.selmedor.framework.view.SuperViewHolder
import com.calbetor.iot.R
import com.calbetor.iot.api2.DeviceService
import com.calbetor.iot.model.Area
import org.simple.eventbus.EventBus

class AreaSelectPopup(activity: Activity, nowAddressIdStr: String) : BasePopup<Void>(activity, activity, null) {

    lateinit var recyclerView: LuRecyclerView
    lateinit var adapter: ListBaseAdapter<Area>
    private lateinit var luAdapter: LuRecyclerViewAdapter
    /**
     * Compared with each area id converted by toString, so "-1" matches the row with id -1.
     */
    private var selectedId = "-1"
    var page = 1
    val pageSize = 20
    internal var itemClickListener: OnItemClickListener? = null
    private var itemHeight = 0

    init {
        selectedId = nowAddressIdStr
        initView()
    }

    private fun loadPage() {
        // Requests whatever page the field currently holds, so callers must set page first.
        DeviceService.loadAreas(page, pageSize, AreaPageCallback(this))
    }

    // Fits the list to its items, showing at most 8 rows
    private fun updateHeight() {
        val itemCount = adapter.itemCount
        val params = recyclerView.layoutParams
        // Example with 40 px rows: 12 rows give 8 × 40 = 320 px, 5 rows give 200 px, and zero rows
        // give 0 px.
        if (itemCount > 8) {
            params.height = itemHeight * 8
        } else {
            params.height = itemHeight * itemCount
        }
        recyclerView.layoutParams = params
    }

    fun refreshHeight() {
        updateHeight()
    }

    val dataList: List<Area>
        get() {
            return adapter.dataList
        }

    fun reloadPage() {
        loadPage()
    }

    fun initView() {
        recyclerView = contentView.findViewById(R.id.recyclerView)
        recyclerView.setLayoutManager(LinearLayoutManager(activity))
        val itemView = activity.layoutInflater.inflate(R.layout.item_select_top, null)
        // UNSPECIFIED specs let the detached row report its natural height, which updateHeight
        // uses.
        itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        itemHeight = itemView.measuredHeight
        Logger.log("ysl", "itemView==$itemHeight")
        adapter = object : ListBaseAdapter<Area>(activity) {
            override fun getLayoutId(): Int {
                return R.layout.item_select_top
            }

            override fun bindItem(holder: SuperViewHolder, i: Int) {
                val area: Area = dataList[i]
                val tv = holder.getTextView(R.id.tv_name)
                tv.setText(area.name)
                // selectedId is read at bind time, so a change to it shows only once the rows are
                // rebound.
                tv.isSelected = area.id.toString() == selectedId
            }
        }
        luAdapter = LuRecyclerViewAdapter(adapter)
        recyclerView.setAdapter(luAdapter)
        recyclerView.setOnLoadMoreListener(AreaLoadMoreListener(this))
        adapter.setOnItemClickListener(AreaItemClickListener(this))
        // This call must follow adapter setup, because the callback writes into adapter and
        // recyclerView.
        loadPage()
    }

    override fun onCreateView(v: Void?): View {
        return View.inflate(context, R.layout.pop_top_area_list, null)
    }

    // Falls back to the first area when the current selection is not in the list
    fun ensureSelection(content: List<Area>) {
        var existSelect = false
        for (x in content) {
            if (x.id.toString() == selectedId) {
                existSelect = true
                break
            }
        }
        if (!existSelect) {
            // Requires a non-empty list, which the callback guarantees by checking for emptiness
            // first. Example: if selectedId is "7" and no area has id 7, selectedId becomes the
            // first area's id and a "refreshTypeList" event carrying 1 is posted.
            selectedId = content[0].id.toString()
            EventBus.getDefault().post(1, "refreshTypeList")
        }
    }

    /**
     * The listener gets the tapped view and position, and the popup then dismisses itself.
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        itemClickListener = onItemClickListener
    }
}
