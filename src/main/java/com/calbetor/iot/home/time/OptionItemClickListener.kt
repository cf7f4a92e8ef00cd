/*
 * Stores the tapped index in activity.opPos and shows that entry of opSelectList in tv_option;
 * position must be a valid index into opSelectList.
 */
package com.calbetor.iot.home.time

import android.view.View
import android.widget.TextView
import com.github.jdsjlzx.interfaces.OnItemClickListener
import com.calbetor.iot.R

class OptionItemClickListener(private val host: OptionClickListener):OnItemClickListener{
    override fun onItemClick(view: View?, position: Int) {
        host.activity.opPos = position
        host.activity.findViewById<TextView>(R.id.tv_option).text = host.activity.opSelectList[position]
    }
}
