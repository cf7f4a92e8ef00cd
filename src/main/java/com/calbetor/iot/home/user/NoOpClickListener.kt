/*
 * Does nothing on click; it is used as the confirm dialog's cancel action.
 */
package com.calbetor.iot.home.user

import android.view.View

/**
 * 取消按钮点击事件
 */
object NoOpClickListener : View.OnClickListener {

    override fun onClick(v: View?) {

    }
}
