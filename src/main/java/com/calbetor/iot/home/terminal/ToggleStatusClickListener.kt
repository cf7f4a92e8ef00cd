/*
 * Asks for confirmation before switching the current row. The message is the close or open text,
 * filled in with the row title. Confirming sends just that position to updateSwitch with the row's
 * open state.
 */
package com.calbetor.iot.home.terminal

import android.view.View
import app.util.DialogUtils
import com.calbetor.iot.R

internal class ToggleStatusClickListener(private val activity: TerminalActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val vo = activity.adapter.getItems()[activity.nowPosition]
        // This state is captured on click, so confirming acts on the state shown when the dialog
        // opened.
        val status = vo.openStatus
        var info = activity.resources.getString(R.string.dialog_close_msg)
        if (!status) {
            info = activity.resources.getString(R.string.dialog_open_msg)
        }
        info = String.format(info, vo.title)
        DialogUtils.showConfirmDialog(activity, info, "取消", "确定",
        NoOpClickListener,
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val selectedPositions = ArrayList<Int>()
                        selectedPositions.add(activity.nowPosition)
                        activity.updateSwitch(selectedPositions, status)
                    }
                })
    }

}
