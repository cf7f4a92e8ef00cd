/*
 * Each click builds a new explanation dialog and shows it through the details screen's fragment
 * manager, tagged addUserExplainDialog.
 */
package com.calbetor.iot.home.user

import android.view.View
import com.calbetor.iot.common.view.AddUserExplainDialog

class ExplainClickListener(private val activity: UserDetailsActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val dialog = AddUserExplainDialog()
        dialog.show(activity.supportFragmentManager, "addUserExplainDialog")
    }
}
