/*
 * Checks the phone and remark fields of AddUserActivity when clicked. If the phone is present and
 * valid, it opens a confirm dialog. The dialog's OK button hands the checked phone and the trimmed
 * remark to AddUserConfirmListener, which calls addUser. Its cancel button does nothing.
 */
package com.calbetor.iot.home.user

import android.text.TextUtils
import android.view.View
import com.calbetor.iot.R
import com.calbetor.iot.widgets.ClearEditText
import app.util.DialogUtils
import app.util.PhoneValidator

/**
 * 增加点击事件
 */
class AddUserClickListener(val activity: AddUserActivity) : View.OnClickListener {

    override fun onClick(v: View) {

        val phone = (activity.findViewById<View>(R.id.et_phone) as ClearEditText).text.toString()

        var remark = (activity.findViewById<View>(R.id.et_remark) as ClearEditText).text.toString()
        remark = remark.trim()
        // The empty check runs before the format check, so each case shows its own toast, and both
        // return before any dialog opens.
        if (TextUtils.isEmpty(phone)) {
            activity.showToast("手机号不能为空")
            return
        }
        if (!PhoneValidator.isValidPhone(phone)) {
            activity.showToast("请输入正确的手机号")
            return
        }

        val msg = String.format(activity.resources.getString(R.string.dialog_add_user), phone)

        DialogUtils.showConfirmDialog(activity,
                msg, "取消", "确定",
                NoOpClickListener, AddUserConfirmListener(this, phone, remark))
    }
}
