/*
 * Handles the result of the electricity request made in ElectricActivity, writing the figures into
 * that activity's header views and row adapter. It dismisses the loading indicator on both failure
 * and success.
 */
package com.calbetor.iot.home.electric

import android.app.Activity
import app.util.NumberFormatter
import com.selmedor.framework.rx.LoadingResultObserver
import com.calbetor.iot.model.Electric

//用电量信息回调
class ElectricInfoCallback(
    private val activity: ElectricActivity,
    act: Activity
) : LoadingResultObserver<List<Electric>>(act) {

    override fun onFailure(code: Int, msg: String?) {
        activity.dismissLoading()
        // On failure, msg from the observer is shown as a toast, and the views keep their current
        // values.
        activity.showToast(msg)
    }

    // 第一项为总量，第二项为汇总，其余为列表
    override fun onSuccess(electricList: List<Electric>?) {
        activity.dismissLoading()
        // A null or empty list leaves every view unchanged; a one-entry list sets only the total.
        if (electricList == null || electricList.size < 1) {
            return
        }
        activity.totalView.text = NumberFormatter.trimZeros(electricList[0].total)
        if (electricList.size < 2) {
            return
        }
        val electric = electricList[1]
        activity.currentMonthView.text = NumberFormatter.trimZeros(electric.this_month)
        activity.upMonthView.text = NumberFormatter.trimZeros(electric.last_month)
        activity.currentYearView.text = NumberFormatter.trimZeros(electric.year)
        // Entries from index 2 onward become the rows; with 5 entries, subList(2, 5) yields
        // indices 2 to 4, and with exactly 2 the rows are cleared.
        activity.adapter.replaceItems(electricList.subList(2, electricList.size))
    }
}
