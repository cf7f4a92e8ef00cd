/*
 * Fills the electricity screen from a list of GGPElectric entries, read by position. The first
 * entry gives the total, the second gives the month and year figures, and the rest go to the
 * activity's adapter. Success and failure both dismiss the loading indicator.
 */
package com.calbetor.iot.home.ggp

import android.app.Activity
import app.util.NumberFormatter
import com.selmedor.framework.rx.LoadingResultObserver
import com.calbetor.iot.model.GGPElectric

class ElectricSubscriber(
        val electricActivity: GGPElectricActivity,
        hostActivity: Activity
) : LoadingResultObserver<List<GGPElectric>>(hostActivity) {

    override fun onSuccess(t: List<GGPElectric>?) {
        // A successful result is a list of GGPElectric entries, or null.
        showElectricList(t)
    }

    override fun onFailure(code: Int, message: String?) {
        electricActivity.dismissLoading()
        electricActivity.showToast(message)
    }

    fun showElectricList(list: List<GGPElectric>?) {
        electricActivity.dismissLoading()
        if (list != null && list.size >= 1) {
            electricActivity.tv_total.text = NumberFormatter.trimZeros(list[0].total)
            // A one-entry list sets only the total and returns, leaving the month and year fields
            // and the adapter unchanged.
            if (list.size < 2) {
                return
            }
            val electric = list[1]
            electricActivity.tv_current_month.text = NumberFormatter.trimZeros(electric.this_month)
            electricActivity.tv_up_month.text = NumberFormatter.trimZeros(electric.last_month)
            electricActivity.tv_current_year.text = NumberFormatter.trimZeros(electric.year)

            // For a five-entry list, subList(2, 5) passes entries 2 to 4 to the adapter, and a
            // two-entry list passes an empty list.
            electricActivity.adapter.replaceItems(list.subList(2, list.size))
        }
    }
}
