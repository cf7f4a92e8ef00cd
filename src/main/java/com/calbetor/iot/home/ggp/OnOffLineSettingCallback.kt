/*
 * Replaces OnOffActivity.wgLineSettingList with the loaded line settings, then calls
 * updateLineSetting with the index given at construction.
 */
package com.calbetor.iot.home.ggp

import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.model.WgLineSetting

class OnOffLineSettingCallback(private val activity: OnOffActivity, private val index: Int) :
    ResultObserver<List<WgLineSetting>>() {
    override fun onSuccess(result: List<WgLineSetting>?) {
        setLines(result)
    }

    fun setLines(data: List<WgLineSetting>?) {
        // A null list or a failed load leaves the old list in place; an empty list clears it.
        if (data == null) return
        activity.wgLineSettingList.clear()
        activity.wgLineSettingList.addAll(data)
        activity.updateLineSetting(index)
    }

    override fun onFailure(code: Int, msg: String?) {
    }
}
