package com.calbetor.iot.mine

import com.calbetor.iot.api2.UserService
import com.calbetor.iot.common.view.ChangeRoleDialog

internal class RoleDialogListener(val owner: ChangeRoleClickListener): ChangeRoleDialog.SelectListener{

    /**
     * isHomeOwner is ignored, so either dialog choice sends the same toggleRole request.
     */
    override fun onSelect(isHomeOwner: Boolean) {
        UserService.toggleRole(RoleSwitchCallback(owner.fragment.activity!!,this))
    }
}
