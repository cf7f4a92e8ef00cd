/*
 * Toggles the switch list between single-select and multi-select. The adapter's current flag
 * decides which branch runs. The title bar's right text, the adapter flag and the shown view
 * (typeNormal or typeMulti) are then flipped together.
 */
package com.calbetor.iot.home.ggp

import android.view.View
import com.selmedor.framework.widget.MyTitleBar
import com.calbetor.iot.R

class OnOffMultiSelectListener(val activity: OnOffActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.getSwitchAdapter().isMultiSelect()) {
            activity.findViewById<MyTitleBar>(R.id.my_titlebar).setRightText("多选")
            activity.getSwitchAdapter().setMultiSelect(false)
            activity.showTypeView(activity.typeNormal)
        } else {
            activity.findViewById<MyTitleBar>(R.id.my_titlebar).setRightText("取消")
            activity.getSwitchAdapter().setMultiSelect(true)
            activity.showTypeView(activity.typeMulti)
        }
    }

}
