/*
 * Hands dialog.getSelect() to the selectListener if one is set, and always dismisses the dialog.
 */
package com.calbetor.iot.home.ggp

import android.view.View

class SelectRoadConfirmClickListener(private val dialog: SelectGGPRoadDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.selectListener?.onSelect(dialog.getSelect())
        dialog.dismiss()
    }
}
