/*
 * Opens the add-user screen and forwards UserListActivity.id as the "id" extra; AddUserActivity
 * needs that value to be non-zero.
 */
package com.calbetor.iot.home.user

import android.content.Intent
import android.view.View

internal class UserAddClickListener(private val activity: UserListActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(activity, AddUserActivity::class.java)
        intent.putExtra("id", activity.id)
        activity.startActivity(intent)
    }
}
