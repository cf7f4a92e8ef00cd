/*
 * Confirms the tag shown in tv_tag. An empty tag shows a toast and keeps the screen open.
 * Otherwise the tag goes back to the caller as the "tag" extra with RESULT_OK, and the activity
 * finishes.
 */
package com.calbetor.iot.home.devices

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.calbetor.iot.R

internal class TagConfirmClickListener(private val activity: AddDeviceTagActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val tvTag = activity.findViewById<TextView>(R.id.tv_tag)
        val tag = tvTag.text.toString()
        if (TextUtils.isEmpty(tag)) {
            activity.showToast("请先选择或者自定义标签")
            return
        }

        val data = Intent()
        data.putExtra("tag", tag)
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
    }
}
