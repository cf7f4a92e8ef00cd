/*
 * Routes a title-bar click to EditUserInfoActivity.onBackPressed, which may save a changed name
 * before closing.
 */
package com.calbetor.iot.mine.activity

import android.view.View

class BackClickListener(internal val activity: EditUserInfoActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.onBackPressed()
    }
}
