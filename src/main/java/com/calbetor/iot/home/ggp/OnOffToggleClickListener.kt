/*
 * Asks for confirmation before flipping the current row's switch. Confirming hands that row and
 * the state read now to updateSwitch.
 */
package com.calbetor.iot.home.ggp

import android.view.View
import com.calbetor.iot.R
import app.util.DialogUtils

class OnOffToggleClickListener(val activity: OnOffActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val status = activity.getSwitchAdapter().items[activity.nowPosition]
        val isOpen = status.isOpenStatus

        var clickStr = activity.resources.getString(R.string.dialog_close_msg_ggp)
        // An open switch gets the close prompt and a closed one gets the open prompt; the switch
        // name fills the format placeholder.
        if (!isOpen) {
            clickStr = activity.resources.getString(R.string.dialog_open_msg_ggp)
        }

        val msg = String.format(clickStr, status.switch)
        DialogUtils.showConfirmDialog(activity, msg,
                "取消", "确定",
                NoOpClickListener, OnOffConfirmClickListener(this, isOpen))
    }
}
