/*
 * Shows a popup list of strings with one highlighted row. Construction copies the list, then
 * setupViews measures one row, binds the adapter and sets the list height. A row click updates the
 * highlight, calls the optional listener and dismisses the popup, in that order.
 */
package com.calbetor.iot.common.view

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.github.jdsjlzx.interfaces.OnItemClickListener
import com.selmedor.framework.view.BasePopupWindow
import com.selmedor.framework.view.ListBaseAdapter
import com.selmedor.framework.view.SuperViewHolder
import com.calbetor.iot.R
import app.util.Logger

class TopListPopup(activity: Activity, textList: List<String>, private var selectedIndex: Int) : BasePopupWindow<Void>(activity, activity, null) {
    /**
     * A private copy, so later changes to the caller's list don't reach the popup.
     */
    private val textList: MutableList<String> = mutableListOf()
    private var recyclerView: RecyclerView? = null
    private var adapter: ListBaseAdapter<String>? = null
    private var itemHeight = 0
    private var onItemClickListener: OnItemClickListener? = null

    /**
     * The fields above are declared before this block so their initial values are set before
     * setupViews assigns them; moving them below it would reset recyclerView, adapter and
     * itemHeight afterwards.
     */
    init {
        this.textList.addAll(textList)
        setupViews()
    }

    fun setupViews() {
        recyclerView = contentView.findViewById(R.id.recyclerView)
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        val itemView = activity.layoutInflater.inflate(R.layout.item_select_top, null)
        itemView.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED))
        // Height of one row measured without constraints, used as the unit for the list height.
        itemHeight = itemView.measuredHeight
        Logger.log("ysl", "itemView==$itemHeight")
        adapter = object : ListBaseAdapter<String>(activity) {
            override fun getLayoutId(): Int = R.layout.item_select_top

            override fun bindItem(holder: SuperViewHolder, position: Int) {
                val text = getItems()[position]
                val tvName = holder.getView<TextView>(R.id.tv_name)
                tvName.text = text
                // Only the row at selectedIndex is marked selected; an index outside the list
                // marks none.
                tvName.isSelected = position == selectedIndex
            }
        }
        recyclerView!!.adapter = adapter
        adapter!!.replaceItems(textList)
        updateHeight()
        adapter!!.setOnItemClickListener { view, position ->
            refreshSelection(position)
            onItemClickListener?.onItemClick(view, position)
            dismiss()
        }
    }

    // Shows at most 8 rows; longer lists scroll
    fun updateHeight() {
        // For example, with 48 px rows, 12 items give 384 px, 3 items give 144 px and an empty
        // list gives 0.
        val size = textList.size
        val params = recyclerView!!.layoutParams
        if (size > 8) {
            params.height = itemHeight * 8
        } else {
            params.height = itemHeight * size
        }
        recyclerView!!.layoutParams = params
    }

    fun refreshSelection(position: Int) {
        selectedIndex = position
        // Rebinds every row so the old highlight is cleared and the new one shown.
        adapter!!.notifyDataSetChanged()
    }

    override fun createContentView(v: Void?): View = View.inflate(context, R.layout.pop_top_list, null)

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }
}
