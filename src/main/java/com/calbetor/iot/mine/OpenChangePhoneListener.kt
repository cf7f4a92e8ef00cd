package com.calbetor.iot.mine

import android.content.Intent
import android.view.View
import com.calbetor.iot.home.user.ChangePhoneActivity

/**
 * Starts ChangePhoneActivity on click; MineFragment makes this entry visible only for the role
 * checked in showRoleView.
 */
internal class OpenChangePhoneListener(val fragment: MineFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.startActivity(Intent(fragment.activity, ChangePhoneActivity::class.java))
    }
}
