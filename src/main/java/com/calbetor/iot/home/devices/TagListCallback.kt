/*
 * Appends the name of each fetched Tag to activity.tagList, then hands the whole list to
 * tagAdapter. A null result changes nothing.
 */
package com.calbetor.iot.home.devices

import android.app.Activity
import com.selmedor.framework.rx.LoadingResultObserver
import com.calbetor.iot.model.Tag

class TagListCallback(private val activity: AddDeviceTagActivity, loadingActivity: Activity) : LoadingResultObserver<List<Tag>>(loadingActivity) {

    override fun onSuccess(result: List<Tag>?) {
        if (result == null) {
            return
        }
        // Entries already in tagList are kept, and the new names are added after them.
        for (tag in result) {
            activity.tagList.add(tag.name)
        }
        activity.tagAdapter.setData(activity.tagList)
    }

    override fun onFailure(code: Int, msg: String?) {
        activity.showToast(msg!!)
    }
}
