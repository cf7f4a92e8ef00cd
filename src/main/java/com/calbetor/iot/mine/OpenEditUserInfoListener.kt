package com.calbetor.iot.mine

import android.content.Intent
import android.view.View
import com.calbetor.iot.mine.activity.EditUserInfoActivity

/**
 * Starts EditUserInfoActivity when the user info row is clicked; MineFragment reloads user info on
 * its next resume.
 */
internal class OpenEditUserInfoListener(val fragment: MineFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.startActivity(Intent(fragment.activity, EditUserInfoActivity::class.java))
    }
}
