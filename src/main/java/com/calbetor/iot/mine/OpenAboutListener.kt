package com.calbetor.iot.mine

import android.content.Intent
import android.view.View
import com.calbetor.iot.mine.activity.AboutActivity

/**
 * Starts AboutActivity on click, using the owning fragment's activity as the intent context.
 */
internal class OpenAboutListener(val fragment: MineFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.startActivity(Intent(fragment.activity, AboutActivity::class.java))
    }
}
