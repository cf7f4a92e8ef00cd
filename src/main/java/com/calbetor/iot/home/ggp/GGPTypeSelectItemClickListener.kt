package com.calbetor.iot.home.ggp

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.github.jdsjlzx.interfaces.OnItemClickListener
import com.calbetor.iot.R

class GGPTypeSelectItemClickListener(val owner:GGPTypeSelectClickListener) : OnItemClickListener{
    override fun onItemClick(view: View?, position: Int) {
        // The time is cleared first because its display format depends on the type chosen here.
        owner.activity.findViewById<TextView>(R.id.tv_time).text = ""
        owner.activity.typePos = position
        owner.activity.findViewById<TextView>(R.id.tv_type).text = owner.activity.typeSelectList[position]
        // Type 0 hides the weekday row and its divider and drops the picked days, as the
        // ordinary timer screen does. Any other type shows both.
        if (owner.activity.typePos == 0) {
            owner.activity.weekDay = ""
            owner.activity.findViewById<TextView>(R.id.tv_week).text = ""
            owner.activity.findViewById<LinearLayout>(R.id.ll_week).visibility = View.GONE
            owner.activity.findViewById<View>(R.id.view_cut_week).visibility = View.GONE
        } else {
            owner.activity.findViewById<LinearLayout>(R.id.ll_week).visibility = View.VISIBLE
            owner.activity.findViewById<View>(R.id.view_cut_week).visibility = View.VISIBLE
        }
    }
}
