/*
 * Builds the click handler for a warning row's swipe-menu delete button: it closes that row's
 * swipe menu, then asks WranListActivity to delete the warning. Which id is sent depends on the
 * activity's type.
 */
package com.calbetor.iot.home.warn

import android.view.View
import com.selmedor.framework.view.SuperViewHolder
import com.selmedor.framework.widget.SwipeMenuView
import com.calbetor.iot.model.Wran

internal class WarnDeleteClickListener(
        private val activity: WranListActivity,
        private val holder: SuperViewHolder,
        private val position: Int,
        private val wran: Wran
) : View.OnClickListener {
    override fun onClick(v: View?) {
        (holder.itemView as SwipeMenuView).closeMenu()
        // When type is "3", the warning's id is sent. Any other type sends auto_id instead. Either
        // way, the row position and the activity's wranId go along with it.
        if ("3" == activity.type) {
            activity.delWran(position, wran.id, activity.wranId)
        } else {
            activity.delWran(position, wran.auto_id, activity.wranId)
        }
    }
}
