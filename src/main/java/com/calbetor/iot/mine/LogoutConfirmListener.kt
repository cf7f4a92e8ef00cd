/*
 * After confirmation it clears the cached login through AppCacheInfo, starts LoginActivity, then
 * finishes the hosting activity.
 */
package com.calbetor.iot.mine

import android.content.Intent
import android.view.View
import com.calbetor.iot.common.AppCacheInfo
import com.calbetor.iot.mine.activity.LoginActivity

internal class LogoutConfirmListener(val owner: LogoutClickListener) : View.OnClickListener {

    override fun onClick(view: View?) {
        AppCacheInfo.getInstance().logout()
        // Both activity!! calls throw if the fragment is detached when confirm is pressed.
        owner.fragment.startActivity(Intent(owner.fragment.activity!!, LoginActivity::class.java))
        owner.fragment.activity!!.finish()
    }
}
