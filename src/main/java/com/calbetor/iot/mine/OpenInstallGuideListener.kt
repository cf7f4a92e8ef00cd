package com.calbetor.iot.mine

import android.content.Intent
import android.view.View
import com.calbetor.iot.mine.activity.InstallGuidActivity

/**
 * Starts InstallGuidActivity on click, using the owning MineFragment's activity as the intent's
 * context.
 */
internal class OpenInstallGuideListener(val fragment: MineFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.startActivity(Intent(fragment.activity, InstallGuidActivity::class.java))
    }
}
