package com.calbetor.iot.type

import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener
import kotlinx.android.synthetic.main.fragment_type.*

class TabItemClickListener(
    private val popup: TopPopClickListener
) : OnItemClickListener {
    override fun onItemClick(view: View?, position: Int) {
        // Storing the index lets the popup and rebuilt tabs reopen on this tab.
        popup.fragment.nowPostion = position
        popup.fragment.tablayout.currentTab = popup.fragment.nowPostion
    }
}
