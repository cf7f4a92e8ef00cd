/*
 * initView hands the activity to both click listeners, so they can reach getPhonePermissions and
 * the screen. initData has nothing to load.
 */
package com.calbetor.iot.mine.activity

import android.Manifest
import com.selmedor.framework.base.BaseActivity
import com.calbetor.iot.R
import kotlinx.android.synthetic.main.activity_about.*

/**
 * 关于我们：客服热线和检查更新
 */
class AboutActivity : BaseActivity() {

    // Asked for by CallPhoneClickListener before the hotline in tv_phone is dialled.
    fun getPhonePermissions(): Array<String> {
        return arrayOf(Manifest.permission.CALL_PHONE)
    }

    // Provides the view_call and view_update views that initView wires.
    override fun getContentView(): Int {
        return R.layout.activity_about
    }

    override fun initView() {
        view_call.setOnClickListener(CallPhoneClickListener(this))
        view_update.setOnClickListener(CheckUpdateClickListener(this))
    }

    override fun initData() {
    }
}
