/*
 * Lets the user choose between a manager role and a normal role. initData preselects one of the
 * two buttons from the cached isManager flag, and each button, like the close icon, has its own
 * listener holding this dialog. SelectListener reports the choice as a boolean.
 */
package com.calbetor.iot.common.view

import android.view.View
import com.selmedor.framework.base.BaseDialogFragment
import com.calbetor.iot.R
import com.calbetor.iot.common.AppCacheInfo
import kotlinx.android.synthetic.main.dialog_change_role.*

class ChangeRoleDialog : BaseDialogFragment() {
    // This is lateinit, so reading it before setListener runs throws
    // UninitializedPropertyAccessException.
    internal lateinit var listener: SelectListener

    override fun getContentView(): Int {
        return R.layout.dialog_change_role

    }

    override fun initView(view: View?) {

        iv_close.setOnClickListener(ChangeRoleDialogDismissListener(this))
        btn_manager.setOnClickListener(ChangeRoleDialogSetManagerListener(this))
        btn_normal.setOnClickListener(ChangeRoleDialogSetUserListener (this))

    }


    override fun initData() {

        if (AppCacheInfo.getInstance().isManager) {
            btn_manager.isSelected = true
            btn_normal.isSelected = false
        } else {
            btn_manager.isSelected = false
            btn_normal.isSelected = true
        }

    }

    // Returns this so the call can be chained after construction.
    public  fun setListener(listener: SelectListener): ChangeRoleDialog {
        this.listener = listener
        return this
    }


    public interface SelectListener{
        fun onSelect(isManager: Boolean)
    }





}
