/*
 * Shows the option bottom list. The first click builds it from activity.opSelectList with
 * OptionItemClickListener and caches it in activity.optionSelectDialog; later clicks reuse that
 * dialog and its original list.
 */
package com.calbetor.iot.home.time

import android.view.View
import com.selmedor.framework.base.BaseBottomListFragment

class OptionClickListener(val activity:AddTimeSwitchActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.optionSelectDialog == null) {
            activity.optionSelectDialog = BaseBottomListFragment.newInstance(activity.opSelectList)
                    .setOnItemClickListener(OptionItemClickListener(this))
        }
        activity.optionSelectDialog!!.show(activity.supportFragmentManager, "optionSelectDialog")
    }
}
