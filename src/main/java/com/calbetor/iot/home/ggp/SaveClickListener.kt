/*
 * Saves the line being edited in two server steps: saveSwitchParams sends the threshold fields,
 * then SaveLineCallback renames the line. All seven fields are read as raw text. Only the name is
 * checked, so empty threshold fields are sent as empty strings.
 */
package com.calbetor.iot.home.ggp

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.calbetor.iot.R
import com.calbetor.iot.api2.GgpApi
import com.calbetor.iot.widgets.ClearEditText

internal class SaveClickListener(val activity: OnOffActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val lineName = activity.findViewById<ClearEditText>(R.id.et_name).text.toString()
        val volUp = activity.findViewById<EditText>(R.id.et_vol_up).text.toString()
        val volLow = activity.findViewById<EditText>(R.id.et_vol_low).text.toString()
        val leakL = activity.findViewById<EditText>(R.id.et_leak_l).text.toString()
        val powL = activity.findViewById<EditText>(R.id.et_pow_l).text.toString()
        val temL = activity.findViewById<EditText>(R.id.et_tem_l).text.toString()
        val modcL = activity.findViewById<EditText>(R.id.et_modc_l).text.toString()
        // This is the address of the item at nowPosition.
        val addr = activity.adapter.items[activity.nowPosition].addr

        // An empty name stops both steps, including the parameter save that does not use the name.
        if (TextUtils.isEmpty(lineName))
            activity.showToast("线路名称不能为空")
        else {
            //步骤一：设置线路参数
            GgpApi.saveSwitchParams(activity.gatewayId, addr, volUp, volLow, leakL, powL, temL, modcL, SaveLineCallback(this, addr, lineName, activity))

        }
    }
}
