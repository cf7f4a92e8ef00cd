/*
 * Screen for inviting a user. It reads an id from the launching intent, wires the permission
 * picker and OK button to their listeners, and sends the invitation through
 * DeviceService.inviteUser with an AddUserObserver.
 */
package com.calbetor.iot.home.user

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.selmedor.framework.base.BaseActivity
import com.calbetor.iot.R
import com.calbetor.iot.api2.DeviceService

class AddUserActivity : BaseActivity() {

    /**
     * Set from the "id" extra in initView, where 0 means none was passed; addUser then returns
     * without sending anything.
     */
    internal var id: Long = 0
    internal var permissionDialog: SelectUserPermissionFragment? = null
    /**
     * Permission ids sent along with the invitation; the list starts empty.
     */
    internal var idList: MutableList<Long> = arrayListOf()

    override fun getContentView(): Int {
        return R.layout.activity_add_user
    }

    override fun initView() {
        id = intent.getLongExtra("id", 0)
        (findViewById<View>(R.id.tv_select_permission) as TextView).setOnClickListener(
                ShowPermissionClickListener(this))
        (findViewById<View>(R.id.btn_ok) as Button).setOnClickListener(AddUserClickListener(this))
    }

    override fun initData() {}

    fun addUser(mobile: String, remark: String) {
        if (id == 0L) {
            return
        }
        DeviceService.inviteUser(id, mobile, remark, idList, AddUserObserver(this))

    }
}
