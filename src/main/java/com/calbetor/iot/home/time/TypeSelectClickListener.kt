/*
 * Shows the type bottom list. The first click builds it from activity.typeSelectList with
 * TypeItemClickListener and caches it in activity.typeSelectDialog; later clicks reuse it.
 */
package com.calbetor.iot.home.time

import android.view.View
import com.selmedor.framework.base.BaseBottomListFragment

class TypeSelectClickListener(val activity: AddTimeSwitchActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        if (activity.typeSelectDialog == null) {
            activity.typeSelectDialog = BaseBottomListFragment.newInstance(activity.typeSelectList)
                    .setOnItemClickListener(TypeItemClickListener(this))
        }
        activity.typeSelectDialog!!.show(activity.supportFragmentManager, "typeSelectDialog")
    }
}
