/*
 * Records the operation picked in the bottom list. The position becomes opPos, which AddSaveClick
 * reads as ON for 0 and OFF otherwise, and the item's label fills tv_option.
 */
package com.calbetor.iot.home.ggp

import android.view.View
import android.widget.TextView
import com.github.jdsjlzx.interfaces.OnItemClickListener
import com.calbetor.iot.R

internal class OptionItemClick(val parent: OptionDialogClick) : OnItemClickListener {
    override fun onItemClick(view: View?, position: Int) {
        parent.activity.opPos = position
        val tvOption = parent.activity.findViewById<TextView>(R.id.tv_option)
        tvOption.setText(parent.activity.opSelectList[position])
    }

}
