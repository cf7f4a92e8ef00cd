/*
 * Shows an explanation dialog for adding a device. Its message is a string resource filled with
 * the logged-in user's formatted phone number and a masked password, then colored red through
 * ColorSpanUtil using the hosting activity. The close icon goes to AddDeviceExplainClickListener.
 */
package com.calbetor.iot.common.view

import android.view.View
import app.util.ColorSpanUtil
import app.util.StringUtils
import com.selmedor.framework.base.BaseDialogFragment
import com.calbetor.iot.R
import com.calbetor.iot.common.AppCacheInfo
import kotlinx.android.synthetic.main.dialog_adddevice_explain.*

class AddDeviceExplainDialog : BaseDialogFragment() {


    override fun getContentView(): Int {
        return R.layout.dialog_adddevice_explain
    }

    override fun initData() {

    }

    override fun initView(view: View) {

        iv_close.setOnClickListener(AddDeviceExplainClickListener(this@AddDeviceExplainDialog))
        val phone = AppCacheInfo.getLoginUser().phone
        val string = resources.getString(R.string.lbl_normal_device)
        // The template takes two format arguments, phone first and password second; the literal
        // "123456" becomes "12**56".
        val format = String.format(string, StringUtils.formatPhone(phone), pwdEnc("123456"))
        tv_msg.text =
            ColorSpanUtil.buildColorSpan(format, activity, R.color.red)
    }

    // Keeps the first and last two characters and masks the rest with "**"
    fun pwdEnc(str: String): String {
        // Empty input, or input shorter than two characters, is returned unchanged.
        return if (StringUtils.isEmpty(str) || str.length < 2) {
            str
        } else str.substring(0, 2) + "**" + str.substring(
            str.length - 2,
            str.length
        )
    }

}
