package com.calbetor.iot.common.util

import com.calbetor.iot.common.view.HintDialog

/**
 *
提示弹窗管理类，因为当实例化多个提示弹窗时，
这几个提示弹窗都会存在在后台，消耗大量资源，影响性能影响
 */
object HintDialogManager {
    var dialog: HintDialog? = null

    public fun showDialog(message: String): HintDialog? {
        // 强制先销毁已有弹窗
        dialog?.dismissSafely()
        dialog = null
        // Every call builds a new dialog with the given message.
        if (dialog == null) {
            dialog = HintDialog.newInstance(message, "", true)
        }
        return dialog
    }
}
