/*
 * Static screen whose content comes entirely from the activity_install_guid layout, so both init
 * hooks are empty.
 */
package com.calbetor.iot.mine.activity

import com.selmedor.framework.base.BaseActivity
import com.calbetor.iot.R

class InstallGuidActivity : BaseActivity() {
    override fun getContentView(): Int {
        return R.layout.activity_install_guid
    }

    override fun initView() {
    }

    override fun initData() {
    }

}
