/*
 * Starts SearchDeviceActivity from the TypeFragment when the title bar's left button is tapped.
 */
package com.calbetor.iot.type

import android.content.Intent
import android.view.View
import com.calbetor.iot.type.activity.SearchDeviceActivity

class SearchClickListener(
    private val fragment: TypeFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.startActivity(Intent(fragment.activity, SearchDeviceActivity::class.java))
    }
}
