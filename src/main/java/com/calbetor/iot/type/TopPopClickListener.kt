/*
 * Shows the tab list popup below the title bar when the more icon is tapped. The popup is built
 * once from mTitles and kept in selectTopListPop; later taps reuse it.
 */
package com.calbetor.iot.type

import android.view.View
import app.util.Logger
import com.calbetor.iot.common.view.TopListPopup
import kotlinx.android.synthetic.main.fragment_type.*

class TopPopClickListener(
    internal val fragment: TypeFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment.selectTopListPop == null) {
            fragment.selectTopListPop = TopListPopup(fragment.activity!!, fragment.mTitles, fragment.nowPostion)
            fragment.selectTopListPop!!.setOnItemClickListener(TabItemClickListener(this))
            val st_layoutHeight = fragment.my_titlebar.measuredHeight
            Logger.info(fragment.logTag,"st_layout高度："+st_layoutHeight)

            fragment.selectTopListPop?.setAnchorHeight(st_layoutHeight)
        }
        // Refreshing before every show keeps the highlighted row in step with swipes, which change
        // nowPostion without touching the popup.
        fragment.selectTopListPop?.refreshSelection(fragment.nowPostion)
        fragment.selectTopListPop?.showAsDropDown(fragment.my_titlebar, 0, 0)
    }
}
