/*
 * Toggles multi-select so that each tap flips the title bar's right text, the adapter's
 * multi-select flag and the screen mode together, between TYPE_MULITI and TYPE_NORMAL.
 */
package com.calbetor.iot.home.terminal

import android.view.View
import com.selmedor.framework.widget.MyTitleBar
import com.calbetor.iot.R

internal class MultiSelectToggleListener(private val activity: TerminalActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // The adapter's own flag picks the branch, which keeps the label in step with the mode.
        if (activity.adapter.isMulitiSelect()) {
            activity.findViewById<MyTitleBar>(R.id.my_titlebar).setRightText("多选")
            activity.adapter.mulitiSelect(false)
            activity.showTypeView(activity.TYPE_NORMAL)
        } else {
            activity.findViewById<MyTitleBar>(R.id.my_titlebar).setRightText("取消")
            activity.adapter.mulitiSelect(true)
            activity.showTypeView(activity.TYPE_MULITI)
        }
    }
}
