/*
 * Saves the name, maximum power and maximum current typed for the current line. It stops with a
 * toast at the first empty field, then sends the values with the device id and line address to the
 * server. On success, it copies the typed text into the adapter row without a refetch, refreshes
 * that row and returns to normal mode.
 */
package com.calbetor.iot.home.terminal

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.selmedor.framework.rx.LoadingResultObserver
import com.calbetor.iot.R
import com.calbetor.iot.api2.DeviceApi
import com.calbetor.iot.widgets.ClearEditText

internal class SaveTerminalClickListener(private val activity: TerminalActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val name = activity.findViewById<ClearEditText>(R.id.et_name).text.toString()
        val maxPower = activity.findViewById<EditText>(R.id.et_max_power).text.toString()
        val maxCurrent = activity.findViewById<EditText>(R.id.et_max_current).text.toString()
        // The address is read by nowPosition before validation, so nowPosition must index an
        // existing row.
        val addr = activity.adapter.getItems()[activity.nowPosition].addr
        if (TextUtils.isEmpty(name)) {
            activity.showToast("线路名称不能为空")
            return
        }
        if (TextUtils.isEmpty(maxPower)) {
            activity.showToast("最大功率不能为空")
            return
        }
        if (TextUtils.isEmpty(maxCurrent)) {
            activity.showToast("最大电流不能为空")
            return
        }

        // Power goes as a whole number, while current is sent in hundredths and rounded; for
        // example, "12.5" becomes 1250 and "1.234" becomes 123.
        DeviceApi.setSwitchSet(
                activity.id,
                addr,
                name, Integer.parseInt(maxPower),
                Math.round(java.lang.Double.parseDouble(maxCurrent) * 100).toInt(),
                object : LoadingResultObserver<Any>(activity) {
                    override fun onFailure(code: Int, msg: String?) {
                        activity.showToast(msg!!)
                    }

                    override fun onSuccess(t: Any?) {
                        // The row is looked up again by nowPosition when the response arrives, and
                        // it stores the entered strings rather than the scaled numbers.
                        val vo = activity.adapter.getItems()[activity.nowPosition]
                        vo.title = name
                        vo.mxgg = maxPower
                        vo.mxgl = maxCurrent

                        activity.updatePosition(activity.nowPosition)
                        activity.showSaveSuccess()
                        activity.showTypeView(activity.TYPE_NORMAL)
                    }
                })
    }
}
