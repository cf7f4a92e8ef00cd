/*
 * Tapping a tag in the FlowTagLayout looks up its name in activity.tagList by position. It then
 * shows the current-tag area and writes the name into tv_tag, which TagConfirmClickListener
 * returns.
 */
package com.calbetor.iot.home.devices

import android.view.View
import android.widget.TextView
import com.selmedor.framework.widget.tag.FlowTagLayout
import com.selmedor.framework.widget.tag.OnTagClickListener
import com.calbetor.iot.R

class TagItemClickListener(private val activity: AddDeviceTagActivity) : OnTagClickListener {
    override fun onTagClick(parent: FlowTagLayout, view: View, position: Int) {
        val tag = activity.tagList[position]
        activity.showNowTag(true)

        val tvTag = activity.findViewById<TextView>(R.id.tv_tag)
        tvTag.text = tag
    }
}
