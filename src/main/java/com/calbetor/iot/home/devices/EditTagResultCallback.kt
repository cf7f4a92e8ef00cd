/*
 * Writes the tag returned by AddDeviceTagActivity into the editor's tag label; a cancelled result
 * or missing data leaves it unchanged.
 */
package com.calbetor.iot.home.devices

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.selmedor.framework.utils.skip.RxActivityResult
import com.calbetor.iot.R

class EditTagResultCallback(val owner: EditSelectTagClickListener): RxActivityResult.OnActivityResultListener {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        data?.run {
            // A result without the tag extra gives null, which empties the label.
            val tag = data.getStringExtra("tag")
            owner.activity.findViewById<TextView>(R.id.tv_select_tag).text = tag
        }
    }
}
