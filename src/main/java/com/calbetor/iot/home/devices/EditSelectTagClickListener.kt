/*
 * Opens AddDeviceTagActivity to pick a tag, passing the current tag when one is shown, and sets
 * the returned tag through EditTagResultCallback.
 */
package com.calbetor.iot.home.devices

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.selmedor.framework.utils.skip.RxActivityResult
import com.calbetor.iot.R

class EditSelectTagClickListener(val activity: EditDeviceInfoActivity): View.OnClickListener {

    override fun onClick(view: View) {
        val intent = Intent(activity, AddDeviceTagActivity::class.java)
        val tag = activity.findViewById<TextView>(R.id.tv_select_tag).text.toString()
        // An empty label sends no tag extra at all.
        if (!TextUtils.isEmpty(tag)) {
            intent.putExtra("tag", tag)
        }
        RxActivityResult(activity).startWithListener(intent, EditTagResultCallback(this))
    }
}
