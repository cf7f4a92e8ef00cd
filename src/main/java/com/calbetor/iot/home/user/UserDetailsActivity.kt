/*
 * Shows one house member's details and lets the user edit the remark, change permissions or remove
 * the member. initView reads the "id" and "room_id" extras, so initData can then load the detail
 * through UserDetailObserver. Each button gets a listener object that holds this activity. The
 * remark is saved on leaving the screen, and a permission change reloads the detail afterwards.
 */
package com.calbetor.iot.home.user

import com.selmedor.framework.base.BaseActivity
import com.selmedor.framework.rx.LoadingResultObserver
import com.calbetor.iot.R
import com.calbetor.iot.api2.DeviceService
import com.calbetor.iot.model.UserDetail
import kotlinx.android.synthetic.main.activity_user_details.*

class UserDetailsActivity : BaseActivity() {
    internal var selectPermissionDialog: SelectUserPermissionFragment? = null
    internal var id = 0L
    internal var roomId = 0L
    // The remark typed on the screen is compared with mark when leaving.
    internal var user = UserDetail()
    internal var idList: MutableList<Long> = ArrayList()
    internal var nowStrList: ArrayList<String> = ArrayList()

    override fun getContentView(): Int {
        return R.layout.activity_user_details
    }

    override fun initData() {
        DeviceService.loadUserDetail(id, UserDetailObserver(this@UserDetailsActivity,this@UserDetailsActivity))
    }

    override fun initView() {
        // Both ids fall back to 0 when the extra is absent.
        id = intent.getLongExtra("id", 0)
        roomId = intent.getLongExtra("room_id", 0)

        my_titlebar.setOnLeftClickListener(BackClickListener(this@UserDetailsActivity))
        tv_select_permission.setOnClickListener(PermissionDialogClickListener(this@UserDetailsActivity))

        btn_resend.setOnClickListener(ResendConfirmClickListener(this@UserDetailsActivity))
        tv_pwd_hint.setOnClickListener(ExplainClickListener(this@UserDetailsActivity))

        btn_remove.setOnClickListener(UserDeleteClickListener(this@UserDetailsActivity))
    }

    override fun onBackPressed() {
        var name = et_remark.text.toString().trim()
        // Adding "," makes a null mark compare as "null,", so a blank remark against a null mark
        // still counts as changed and is sent.
        if (!(name + ",").equals(user.mark + ",")) {
            updateUserMark(name)
        }
        finish()
    }

    fun updateUserMark(mark: String) {
        // No observer is passed, so the result is ignored and finish proceeds at once.
        DeviceService.setHouseMemberMark(id, mark, null)
    }

   fun updatePermission(ids: List<Long>) {
        DeviceService.setHouseMember(id, ids, object : LoadingResultObserver<Any>(this@UserDetailsActivity) {
            override fun onSuccess(result: Any?) {
                showToast(getString(R.string.operate_successful))
                // On success the detail is fetched again so the screen shows the new permissions.
                DeviceService.loadUserDetail(id, UserDetailObserver(this@UserDetailsActivity,this@UserDetailsActivity))
            }

            override fun onFailure(code: Int, msg: String?) {
                showToast(msg!!)
            }
        })
    }
}
