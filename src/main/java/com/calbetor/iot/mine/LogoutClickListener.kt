/*
 * Asks for confirmation before logging out; cancel does nothing, confirm runs
 * LogoutConfirmListener.
 */
package com.calbetor.iot.mine

import android.view.View
import app.util.DialogUtils

internal class LogoutClickListener(val fragment: MineFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        DialogUtils.showConfirmDialog(fragment.activity, "确定要退出该账号？", "取消", "确定", NoOpClickListener, LogoutConfirmListener(this))
    }
}
