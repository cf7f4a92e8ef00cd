/*
 * Makes a click behave like Back on the user details screen.
 */
package com.calbetor.iot.home.user

import android.view.View

class BackClickListener(private val activity: UserDetailsActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }

}
