/*
 * Applies a type chosen from the type list. It stores the position in typePos and shows its label
 * in tv_type. It also shows or hides the week row to match the type.
 */
package com.calbetor.iot.home.time

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.github.jdsjlzx.interfaces.OnItemClickListener
import com.calbetor.iot.R

class TypeItemClickListener(private val host: TypeSelectClickListener):OnItemClickListener{
    override fun onItemClick(view: View?, position: Int) {
        // tv_time is cleared because its text format depends on the type, dateTimeFormat for 0 and
        // timeFormat otherwise.
        host.activity.findViewById<TextView>(R.id.tv_time).text = ""
        host.activity.typePos = position
        host.activity.findViewById<TextView>(R.id.tv_type).text = host.activity.typeSelectList[position]
        // Type 0 clears weekDay and tv_week and hides the row and divider. Other types only show
        // them, keeping any earlier days.
        if (host.activity.typePos == 0){//按日期
            host.activity.weekDay = ""
            host.activity.findViewById<TextView>(R.id.tv_week).text = ""
            host.activity.findViewById<LinearLayout>(R.id.ll_week).visibility = View.GONE
            host.activity.findViewById<View>(R.id.view_cut_week).visibility = View.GONE
        }else{
            host.activity.findViewById<LinearLayout>(R.id.ll_week).visibility = View.VISIBLE
            host.activity.findViewById<View>(R.id.view_cut_week).visibility = View.VISIBLE
        }
    }
}
