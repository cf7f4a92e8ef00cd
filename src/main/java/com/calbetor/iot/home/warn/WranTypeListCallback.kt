/*
 * Adapts a type "3" alarm page for the list observer and toggles the handle-all title button. Only
 * page 1 can hide the button: on failure, or when its content is null or empty. Any successful
 * later page shows it, because earlier rows are still on screen.
 */
package com.calbetor.iot.home.warn

import android.view.View
import com.selmedor.framework.model.PageList
import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.model.Wran
import kotlinx.android.synthetic.main.activity_lrecyclerview_default.*

class WranTypeListCallback(private val activity: WranListActivity,
                           private val callback: ResultObserver<Any>,
                           private val pageNo: Int) : ResultObserver<PageList<Wran>>() {

    override fun onFailure(code: Int, msg: String?) {
        callback.onFailure(code, msg)
        // A failed first page hides the handle-all button.
        if (pageNo == 1) {
            activity.my_titlebar.setRightVisible(View.GONE)
        }
    }

    override fun onSuccess(pageList: PageList<Wran>?) {
        // For example, a first page of 3 items shows the button, and a first page with null
        // content hides it.
        if (pageNo == 1) {
            if (pageList == null || pageList.content == null || pageList.content!!.isEmpty()) {
                activity.my_titlebar.setRightVisible(View.GONE)
            } else {
                activity.my_titlebar.setRightVisible(View.VISIBLE)
            }
        } else {
            activity.my_titlebar.setRightVisible(View.VISIBLE)
        }
        callback.onSuccess(pageList?.content)
    }
}
