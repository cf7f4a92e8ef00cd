/*
 * Handles a row's handle button. It closes the swiped row menu, then asks the activity to handle
 * that alarm, passing the item's id when the type is "3" and its auto_id otherwise.
 */
package com.calbetor.iot.home.warn

import android.view.View
import com.selmedor.framework.view.SuperViewHolder
import com.selmedor.framework.widget.SwipeMenuView
import com.calbetor.iot.model.Wran

class HandleButtonClickListener(
        private val activity: WranListActivity,
        private val holder: SuperViewHolder,
        private val position: Int,
        private val wran: Wran) : View.OnClickListener {

    override fun onClick(v: View) {
        (holder.itemView as SwipeMenuView).smoothClose()
        if ("3" == activity.type) {
            activity.handleWran(position, wran.id, activity.wranId)
        } else {
            activity.handleWran(position, wran.auto_id, activity.wranId)
        }
    }
}
