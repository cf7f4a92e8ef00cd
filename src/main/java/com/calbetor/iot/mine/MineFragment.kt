/*
 * Account screen fragment. initView gives each entry its own listener object that holds this
 * fragment, so it can start activities or dialogs from it, and then applies role-based visibility.
 * initData fills phone and version from the cached login user. Every onResume reloads user info
 * through UserInfoCallback, which writes avatar, name and phone back into these views.
 */
package com.calbetor.iot.mine

import android.view.View
import app.util.AppVersion
import com.selmedor.framework.base.BaseFragment
import com.calbetor.iot.R
import com.calbetor.iot.api2.UserService
import com.calbetor.iot.common.AppCacheInfo
import kotlinx.android.synthetic.main.fragment_mine.*

class MineFragment : BaseFragment() {

    override fun initView(view: View?) {
        ll_info.setOnClickListener(OpenEditUserInfoListener(this))
        view_change_phone.setOnClickListener(OpenChangePhoneListener(this))
        view_about.setOnClickListener(OpenAboutListener(this))
        view_install_guid.setOnClickListener(OpenInstallGuideListener(this))
        view_fqa.setOnClickListener(OpenFaqListener(this))
        view_fwxy.setOnClickListener(OpenServiceAgreementListener(this))
        view_yszc.setOnClickListener(OpenPrivacyPolicyListener(this))
        btn_change_identity.setOnClickListener(ChangeRoleClickListener(this))
        btn_logout.setOnClickListener(LogoutClickListener(this))
        // RoleSwitchCallback runs this again after a successful role switch.
        showRoleView()
    }

    override fun initData() {
        tv_phone.text = AppCacheInfo.getLoginUser().phone
        tv_version.text = AppVersion.getVersionName()
    }

    // The result arrives asynchronously and overwrites the tv_phone value set in initData.
    fun getUserInfo() {
        UserService.loadUserInfo(UserInfoCallback(this))
    }

    fun showRoleView() {
        // The change-phone entry is shown only for role 1
        if (AppCacheInfo.getLoginUser().role == 1)
            view_change_phone.visibility = View.VISIBLE
        else
            view_change_phone.visibility = View.GONE
    }


    override fun onResume() {
        super.onResume()
        getUserInfo()
    }

    override fun getContentView(): Int {
        return R.layout.fragment_mine
    }
}
