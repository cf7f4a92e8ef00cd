/*
 * Opens the area picker when the title bar's right button is tapped. Each click builds a new
 * AreaSelectPopup seeded with the current addressIdStr, wires it to an AreaItemClickListener,
 * sizes it from the title bar's measured height and drops it down below the bar.
 */
package com.calbetor.iot.type

import android.view.View
import app.util.Logger
import com.calbetor.iot.type.view.AreaSelectPopup
import kotlinx.android.synthetic.main.fragment_type.*

class AreaPopupClickListener(
    internal val fragment: TypeFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
            // Unlike the tab popup, this popup is rebuilt on every click, so it always starts from
            // the current area id.
            fragment.selectAreaListPop = AreaSelectPopup(fragment.activity!!, fragment.addressIdStr)
            fragment.selectAreaListPop!!.setOnItemClickListener(AreaItemClickListener(this))
            val st_layoutHeight = fragment.my_titlebar.measuredHeight
            Logger.info(fragment.logTag,"st_layout高度："+st_layoutHeight)

            fragment.selectAreaListPop?.setAnchorHeight(st_layoutHeight)

        fragment.selectAreaListPop?.showAsDropDown(fragment.my_titlebar, 0,0)
    }
}
