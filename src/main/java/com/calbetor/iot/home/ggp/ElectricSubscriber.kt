package com.calbetor.iot.home.ggp

import android.app.Activity
import app.util.NumberFormatter
import com.selmedor.framework.rx.LoadingResultObserver
import com.calbetor.iot.model.GGPElectric

class ElectricSubscriber(
        val electricActivity: GGPElectricActivity,
        hostActivity: Activity
) : LoadingResultObserver<Any>(hostActivity) {

    override fun onSuccess(t: Any?) {
        // A successful result is read as a list of GGPElectric entries, or null.
        val list = t as List<GGPElectric>?
        showElectricList(list)
    }

    override fun onFailure(code: Int, message: String?) {
        electricActivity.dismissLoading()
        electricActivity.showToast(message)
    }

    fun showElectricList(list: List<GGPElectric>?) {
        electricActivity.dismissLoading()
        if (list != null && list.size >= 1) {
            // The first entry supplies only the total.
            electricActivity.tvTotal.text = NumberFormatter.trimZeros(list[0].total)
            val electric = list[1]
            electricActivity.tvCurrentMonth.text = NumberFormatter.trimZeros(electric.this_month)
            electricActivity.tvUpMonth.text = NumberFormatter.trimZeros(electric.last_month)
            electricActivity.tvCurrentYear.text = NumberFormatter.trimZeros(electric.year)

            if (list.size < 2) {
                return
            }
            // Entries from index 2 onward fill the adapter, e.g. a list of 5 shows entries 2, 3
            // and 4.
            electricActivity.adapter.replaceItems(list.subList(2, list.size))
        }
    }
}
