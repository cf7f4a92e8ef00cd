/*
 * Binds input tips to search result rows. Each row shows the tip name with the current keyword
 * highlighted in red, and district plus address below it. The keyword must be set before the list
 * is replaced, so that it matches the rows being drawn.
 */
package com.calbetor.iot.home.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import com.amap.api.services.help.Tip
import com.selmedor.framework.view.ListBaseAdapter
import com.selmedor.framework.view.SuperViewHolder
import com.calbetor.iot.R
import com.calbetor.iot.widgets.highlight.HighlightBuilder

/**
 * 搜索数据填充
 */
class SearchAdapter(context: Context) : ListBaseAdapter<Tip>(context) {

    /**
     * Starts out empty and holds the keyword that rows are highlighted against until setSearchText
     * is called.
     */
    private var search_string = ""

    fun setSearchText(search_string: String) {
        this.search_string = search_string
    }

    override fun getLayoutId(): Int {
        return R.layout.item_search
    }

    override fun onBindItemHolder(holder: SuperViewHolder, position: Int) {
        val tip = mDataList[position]
        val tvLocationDecs = holder.getTextView(R.id.tv_search_name_dec)
        // District and address are joined directly, with no separator between them.
        tvLocationDecs.setText(tip.district + tip.address)
        // Only one keyword is highlighted: the whole search string, not its separate words.
        val ss = arrayOf(this.search_string)
        HighlightBuilder().setText(tip.name).setTextView(holder.getTextView(R.id.tv_search_name))
                .setKeywords(ss).setColor(ContextCompat.getColor(context, R.color.red)).show()
    }
}
