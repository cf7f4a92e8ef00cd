/*
 * Receives the device's stored SelfCheck and writes it into the activity's views and day state.
 * checkDateCfg is parsed as comma-separated day, hour and minute. The day updates selectDay,
 * selectDayPos and the day label. Hour and minute are zero-padded into tv_select_hs. The last
 * check time is always shown when a result arrives.
 */
package com.calbetor.iot.home.check

import android.app.Activity
import android.widget.CheckBox
import android.widget.TextView
import app.util.StringUtils
import com.selmedor.framework.rx.LoadingResultObserver
import com.calbetor.iot.R
import com.calbetor.iot.model.SelfCheck

/**
 * Fills the screen from the stored self-check settings. loadingActivity is passed to the loading
 * observer.
 */
class SelfCheckCallback(private val activity: SelfCheckActivity, loadingActivity: Activity) : LoadingResultObserver<SelfCheck>(loadingActivity) {

    override fun onSuccess(t: SelfCheck?) {
        // A null result leaves every view unchanged.
        if (t ==null) return
        //显示检测配置值
        val cb_auto = activity.findViewById<CheckBox>(R.id.cb_auto)
        cb_auto.isChecked = t.enableCheck
        //天
        if(!StringUtils.isEmpty(t.checkDateCfg)) {
            // For example, "07,8,5" splits into ["07","8","5"].
            val cfgArr = StringUtils.split(t.checkDateCfg, ",")
            // Needs at least two parts before the day is used; a single value is ignored.
            if (cfgArr.size > 1) {
                val day = cfgArr[0]
                // "07" becomes 7; "12" goes straight through toInt.
                if (day.startsWith("0") && day.length == 2) {
                    activity.selectDay = day.substring(1, 2).toInt()
                } else {
                    activity.selectDay = day.toInt()
                }
                // Keeps the picker index in step with the day, so day 7 gives position 6. A day of
                // 0 leaves the old position.
                if (activity.selectDay > 0) {
                    activity.selectDayPos = activity.selectDay - 1
                }
                val tv_select_day = activity.findViewById<TextView>(R.id.tv_select_day)
                val string = activity.resources.getString(R.string.lbl_month)
                tv_select_day.text = String.format(string, activity.selectDay)
            }
            //小时
            if (cfgArr.size > 2) {
                var hour = cfgArr[1]
                var minute = cfgArr[2]
                // A single digit gets a leading zero: "8" becomes "08" and "5" becomes "05",
                // giving "08:05".
                hour = if (hour.length != 2) "0$hour" else hour
                minute = if (minute.length != 2) "0$minute" else minute
                                    activity.findViewById<TextView>(R.id.tv_select_hs).text = "$hour:$minute"
            }
        }

        val tv_last_time = activity.findViewById<TextView>(R.id.tv_last_time)
        val resources = activity.resources
        val string = resources.getString(R.string.lbl_check_time)
        // lastCheckDate is formatted into the lbl_check_time text.
        tv_last_time.text = String.format(string,t.lastCheckDate)
    }
    /**
     * Shows the server message as a toast.
     */
    override fun onFailure(code: Int, message: String?) {
        activity.showToast(message!!)
    }
}
