/*
 * Shows a ChangeRoleDialog on click; its selection goes to a RoleDialogListener, which reaches the
 * fragment through this listener.
 */
package com.calbetor.iot.mine

import android.view.View
import com.calbetor.iot.common.view.ChangeRoleDialog

internal class ChangeRoleClickListener(val fragment: MineFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        ChangeRoleDialog().setListener(RoleDialogListener(this)).show(
            fragment.fragmentManager,
            "ChangeRoleDialog"
        )
    }

}
