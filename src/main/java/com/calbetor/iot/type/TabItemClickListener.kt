/*
 * Handles a row picked in the tab popup by storing its position as nowPostion and switching the
 * tab layout to it. This relies on the popup's row index matching the tab index in mTitles.
 */
package com.calbetor.iot.type

import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener
import kotlinx.android.synthetic.main.fragment_type.*

class TabItemClickListener(
    private val clickListener: TopPopClickListener
) : OnItemClickListener {
    override fun onItemClick(view: View?, position: Int) {
        clickListener.fragment.nowPostion = position
        clickListener.fragment.tablayout.currentTab = clickListener.fragment.nowPostion
    }
}
